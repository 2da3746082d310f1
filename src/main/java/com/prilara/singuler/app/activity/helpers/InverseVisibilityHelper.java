/*
 * Maps true to GONE and false to VISIBLE, the reverse of VisibilityHelper.
 */
package com.prilara.singuler.app.activity.helpers;

import android.view.View;

public class InverseVisibilityHelper {

    public static int inverseVisibility(boolean visible) {
        return visible ? View.GONE : View.VISIBLE;
    }

}
