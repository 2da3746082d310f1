/*
 * Formats a date as the user's locale date format followed by a 24-hour time with seconds, such as
 * the date part, one space and then "14:05:09".
 */
package com.prilara.singuler.app.activity.helpers;

import android.text.format.DateFormat;
import android.view.View;

import java.util.Date;

public class DateTimeFormatter {

    public static String formatDateTime(View view, Date date) {
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(view.getContext());

        String dateText = dateFormat.format(date);
        String timeText = DateFormat.format("HH:mm:ss", date).toString();
        return String.format("%1$s %2$s", dateText, timeText);

    }

}
