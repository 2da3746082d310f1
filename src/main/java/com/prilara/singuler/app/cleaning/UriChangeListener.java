/*
 * Turns a picked URI into a true value for the picker's listener once the navigator accepts it.
 */
package com.prilara.singuler.app.cleaning;

import android.net.Uri;

import com.prilara.singuler.app.activity.uri.UriCallback;

class UriChangeListener implements UriCallback {

    final DirectoryPickerViewModel owner;

    UriChangeListener(DirectoryPickerViewModel owner) {

        this.owner = owner;
    }

    @Override
    public void onUriPicked(Uri uri) {

        // Null URIs and URIs the navigator rejects send nothing.
        if (uri == null) return;

        if (owner.isUriAllowed(uri))
            owner.notifyValue(true);
    }
}
