package com.prilara.singuler.app.activity2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.prilara.singuler.app.activity.ActivityComponent;
import com.prilara.singuler.app.activity.permission.PermissionCallback;
import com.prilara.singuler.app.activity.permission.PermissionManager;
import com.prilara.singuler.app.activity.permission.PermissionState;

import java.util.HashMap;
import java.util.Set;

/**
 * Implements permission requester.
 */
class PermissionRequester extends ActivityComponent implements PermissionManager
{
    /**
     * Keyed by request code. An entry lives from the request until its result arrives.
     */
    private HashMap<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

    /**
     * Creates permission requester.
     */
    public PermissionRequester(AppCompatActivity activity)
    {
        super(activity);
    }

    /**
     * Gets next available request code.
     * @return Request code or -1 if there's no more available request codes
     */
    private int nextRequestCode()
    {
        // Picks the lowest free code from 4096. For example, with 4096 and 4098 pending, the next
        // code is 4097. Freed codes are reused.
        Set<Integer> codes = pendingCallbacks.keySet();

        // Permission request codes are allocated from 4096 upward
        for (int i = 4096; i < Integer.MAX_VALUE; i++)
        {
            if (!codes.contains(i))
                return i;
        }

        return -1;
    }

    /**
     * Checks whether permission is granted.
     * @param permission Permission to check
     * @return Permission state
     */
    @Override
    public PermissionState checkPermission(String permission)
    {
        if (permission == null)
            throw new IllegalArgumentException("permission");

        int result = ContextCompat.checkSelfPermission(getActivity(), permission);

        if (result == PackageManager.PERMISSION_GRANTED)
            return PermissionState.GRANTED;
        else
            return PermissionState.DENIED;
    }

    /**
     * Requests permission from user.
     * @param permission Permission to request
     * @param callback Callback invoked when result gets available
     * @throws IllegalArgumentException Parameter is null
     */
    @Override
    public void requestPermission(String permission, PermissionCallback callback)
    {
        // Both arguments are required. Each request covers exactly one permission.
        if (permission == null)
            throw new IllegalArgumentException("permission");
        else if (callback == null)
            throw new IllegalArgumentException("callback");

        // If permission is already granted, no need to get the user involved
        if (checkPermission(permission) == PermissionState.GRANTED)
        {
            // Already granted permissions answer at once, synchronously, with no request code
            // used.
            callback.onResult(PermissionState.GRANTED);
            return;
        }

        int requestCode = nextRequestCode();

        // Check whether we can handle this request
        if (requestCode == -1)
        {
            // With no free code the caller gets DENIED instead of a request.
            callback.onResult(PermissionState.DENIED);
            return;
        }

        // Save callback and request permission
        pendingCallbacks.put(requestCode, callback);
        // The callback is stored before requesting, so the result can find it.
        ActivityCompat.requestPermissions(getActivity(), new String[] { permission }, requestCode);
    }

    /**
     * Handles permission request result.
     * @param requestCode Code
     * @param permissions Permissions requested
     * @param grantResults Grant results
     */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Each callback fires at most once, because its entry is removed before notifying.
        PermissionCallback callback = pendingCallbacks.get(requestCode);

        // If callback is not found, leave immediately
        if (callback == null)
            return;

        // Remove pending callback
        pendingCallbacks.remove(requestCode);

        // Notify callback
        PermissionState permissionState = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ?
                PermissionState.GRANTED :
                PermissionState.DENIED;

        // Only the first result counts, as one permission was requested. An empty array, as on
        // cancellation, counts as denied.
        callback.onResult(permissionState);
    }
}
