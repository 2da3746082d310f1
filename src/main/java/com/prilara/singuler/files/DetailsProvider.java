/*
 * Declares a single lookup that returns FileDetails for a DocumentFile.
 */
package com.prilara.singuler.files;

import android.support.v4.provider.DocumentFile;

/**
 * Reads file details.
 * */
public interface DetailsProvider {

    FileDetails getDetails(DocumentFile file);
}
