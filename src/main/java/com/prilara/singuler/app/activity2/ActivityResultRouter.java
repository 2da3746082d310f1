/*
 * Routes document-tree picks to callbacks. pickUri stores each callback under a free request code
 * and starts the system picker. handleResult, fed by the activity's result handler, removes the
 * matching callback and passes it the chosen URI or null. Below API 21, or when no code is free,
 * the callback gets null at once.
 */
package com.prilara.singuler.app.activity2;

import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.prilara.singuler.app.activity.ActivityComponent;
import com.prilara.singuler.app.activity.uri.UriCallback;
import com.prilara.singuler.app.activity.uri.UriPicker;

import java.util.HashMap;
import java.util.Set;

class ActivityResultRouter extends ActivityComponent implements UriPicker
{
    /**
     * Pending callbacks keyed by request code; an entry lives from startActivityForResult until
     * its result arrives.
     */
    private HashMap<Integer, UriCallback> pendingCallbacks = new HashMap<>();

    public ActivityResultRouter(AppCompatActivity activity)
    {
        super(activity);
    }

    @Override
    public void pickUri(UriCallback callback)
    {
        if (callback == null)
            throw new IllegalArgumentException("callback");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            int requestCode = nextRequestCode();

            if (requestCode == -1)
            {
                callback.onUriPicked(null);
                return;
            }

            pendingCallbacks.put(requestCode, callback);

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

            getActivity().startActivityForResult(intent, requestCode);

            return;
        }

        // Document tree picking needs API level 21
        callback.onUriPicked(null);
    }

    public void handleResult(int requestCode, int resultCode, Intent intent)
    {
        UriCallback callback = pendingCallbacks.get(requestCode);

        // Codes not issued here, or already handled, are ignored.
        if (callback == null)
            return;

        pendingCallbacks.remove(requestCode);

        // A cancelled pick or a missing intent reports null.
        if (resultCode == AppCompatActivity.RESULT_OK && intent != null)
            callback.onUriPicked(intent.getData());
        else
            callback.onUriPicked(null);
    }

    /**
     * Returns the lowest unused code from 8192 up; with 8192 and 8194 pending, it returns 8193.
     */
    private int nextRequestCode()
    {
        Set<Integer> codes = pendingCallbacks.keySet();

        // Activity request codes are allocated from 8192 upward
        for (int i = 8192; i < Integer.MAX_VALUE; i++)
        {
            if (!codes.contains(i))
                return i;
        }

        return -1;
    }
}
