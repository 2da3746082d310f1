/*
 * Shows a view only when the object is null.
 */
package com.prilara.singuler.app.activity.helpers;

import android.view.View;

public class NullInverseVisibility {

    public static int inverseVisibilityForNull(Object object) {
        return object != null ? View.GONE : View.VISIBLE;
    }

}
