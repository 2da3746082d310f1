/*
 * Callback that receives the granted or denied result of a permission request.
 */
package com.prilara.singuler.app.activity.permission;

import android.support.annotation.NonNull;

public interface PermissionCallback {
    void onResult(@NonNull PermissionState result);
}
