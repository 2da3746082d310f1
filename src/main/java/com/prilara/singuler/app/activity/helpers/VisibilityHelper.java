/*
 * Maps true to VISIBLE and false to GONE, never to INVISIBLE.
 */
package com.prilara.singuler.app.activity.helpers;

import android.view.View;

public class VisibilityHelper {

    public static int visibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

}
