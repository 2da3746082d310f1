/*
 * Hides a view for null or empty text and shows it otherwise; whitespace counts as text.
 */
package com.prilara.singuler.app.activity.helpers;

import android.view.View;

public class EmptyTextVisibility {

    public static int visibilityForText(String text) {
        return ((text == null) || text.equals("")) ? View.GONE : View.VISIBLE;
    }

}
