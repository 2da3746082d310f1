/*
 * Callback that receives the Uri chosen through a UriPicker.
 */
package com.prilara.singuler.app.activity.uri;

import android.net.Uri;

public interface UriCallback {
    void onUriPicked(Uri uri);
}
