/*
 * Service contract that reads the current state of a named permission, or requests that permission
 * and reports the result through a PermissionCallback.
 */
package com.prilara.singuler.app.activity.permission;

import android.support.annotation.NonNull;

import com.prilara.singuler.service.Service;

public interface PermissionManager extends Service {
    PermissionState checkPermission(@NonNull String name);
    void requestPermission(@NonNull String name, @NonNull PermissionCallback callback);
}
