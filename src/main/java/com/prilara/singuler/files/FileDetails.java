package com.prilara.singuler.files;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Represents a bitmap and metadata entries
 * */
public interface FileDetails {
    Bitmap getBitmap();
    /**
     * A List, so entries keep an order and may repeat.
     */
    List<MetadataEntry> getEntries();

}
