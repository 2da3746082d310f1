/*
 * Declares two bitmap lookups: one for a DocumentFile at a size, one for a path.
 */
package com.prilara.singuler.files;

import android.graphics.Bitmap;
import android.support.v4.provider.DocumentFile;

public interface ThumbnailProvider {

    Bitmap getFileThumbnail(DocumentFile file, int size);

    Bitmap getPathThumbnail(String path);
}
