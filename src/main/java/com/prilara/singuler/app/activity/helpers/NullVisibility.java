/*
 * Shows a view only when the object is non-null; otherwise GONE.
 */
package com.prilara.singuler.app.activity.helpers;

import android.view.View;

public class NullVisibility {

    public static int visibilityForNull(Object object) {
        return object != null ? View.VISIBLE : View.GONE;
    }

}
