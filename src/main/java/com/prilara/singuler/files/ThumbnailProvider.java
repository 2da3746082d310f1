package com.prilara.singuler.files;

import android.graphics.Bitmap;

public interface ThumbnailProvider {

    /**
     * May return null when no preview is available.
     */
    Bitmap getFileThumbnail(a.b.g.e.a_2 file, int size);

    Bitmap getPathThumbnail(String path);
}
