/*
 * Service that picks a Uri and passes it to the given UriCallback.
 */
package com.prilara.singuler.app.activity.uri;

import android.support.annotation.NonNull;

import com.prilara.singuler.service.Service;

public interface UriPicker extends Service {
    void pickUri(@NonNull UriCallback callback);
}
