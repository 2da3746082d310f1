/*
 * Returns the text view's current paint flags with the strike-through bit set or cleared and every
 * other bit unchanged. The caller must apply the result.
 */
package com.prilara.singuler.app.activity.helpers;

import android.graphics.Paint;
import android.widget.TextView;

public class PaintFlags {

    public static int strikeThroughFlags(TextView textView, boolean strikeThrough) {
        if (strikeThrough) {
            return textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
        } else {
            return textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
        }
    }

}
