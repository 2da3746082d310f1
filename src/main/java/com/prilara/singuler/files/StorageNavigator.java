package com.prilara.singuler.files;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;

/**
 * For accessing OS level file services
 *
 * */
public interface StorageNavigator {

    /**
     * findRoot, openUri and shareFile have the same signatures as in FileManager.
     */
    boolean hasStorage();

    // return the storage root
    DocumentFile findRoot(DocumentFile file);

    boolean openUri(Uri uri);

    boolean shareFile(DocumentFile file);
}
