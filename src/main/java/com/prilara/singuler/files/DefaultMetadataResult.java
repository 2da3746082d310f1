/*
 * Bundles a thumbnail and its metadata entries for one file; both are stored as passed, so the
 * list is the caller's own instance.
 */
package com.prilara.singuler.files;

import android.graphics.Bitmap;

import java.util.List;

class DefaultMetadataResult implements FileDetails {

    private final List<MetadataEntry> entries;
    private final Bitmap thumbnail;

    public DefaultMetadataResult(Bitmap thumbnail, List<MetadataEntry> entries) {
        this.entries = entries;
        this.thumbnail = thumbnail;
    }

    @Override
    public Bitmap getBitmap() {
        return thumbnail;
    }

    @Override
    public List<MetadataEntry> getEntries() {
        return entries;
    }

}
