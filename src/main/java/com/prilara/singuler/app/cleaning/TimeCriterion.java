/*
 * Presents a date comparison: an exact match, the same modified day, or a tolerance entered as
 * separate hour, minute and second fields. The tolerance is held in milliseconds on the
 * comparison. splitMillis breaks it into fields for display, and each setter rebuilds it with
 * toMillis and hands it to the cleaner service. A new comparison arrives through setComparison,
 * which raises the notifications for the bound properties.
 */
package com.prilara.singuler.app.cleaning;

import android.text.format.DateFormat;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;
import com.prilara.singuler.search.DateComparison;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeCriterion extends ComparisonViewModel  {

    public TimeCriterion(HostProvider hostProvider, DateComparison comparison) {
        super(hostProvider, comparison);
    }

    /**
     * Example: toMillis(0, 1, 2, 3) gives ((1 * 60 + 2) * 60 + 3) * 1000 = 3723000, computed in
     * long.
     */
    private static long toMillis(long days, long hours, long minutes, long seconds) {
        return 1000 * (((((days * 24L) * 60L + hours) * 60L) + minutes) * 60L + seconds);
    }

    private static long[] splitMillis(long token) {
        // Returns {days, hours, minutes, seconds} and drops any part below one second. Example:
        // 3723000 gives token 3723, then seconds 3, minutes 62 % 60 = 2, hours 1 and days 0. Days
        // are not capped.
        long[] values = new long[] { 0L, 0L, 0L, 0L };
        token /= 1000L;
        values[3] = (token >= 60L ? (token % 60L) : token);
        values[2] = ((token /= 60L) >= 60L ? (token % 60L) : token);
        values[1] = ((token /= 60L) >= 24L ? (token % 24L) : token);
        values[0] = ((token /= 24L));
        return values;
    }

    private String formatTime(long value) {
        long[] values = splitMillis(value);
        // Only hours, minutes and seconds go onto the calendar, so whole days in the tolerance are
        // not shown.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, (int) values[1]);
        calendar.set(Calendar.MINUTE, (int) values[2]);
        calendar.set(Calendar.SECOND, (int) values[3]);
        return DateFormat.format("kk:mm:ss", calendar.getTime()).toString();
    }

    private void setDuration(long value) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setDateTolerance(value);
    }

    private DateComparison getDateComparison() {
        return (DateComparison) super.getComparison();
    }

    @Override
    public void setComparison(Comparison comparison) {
        super.setComparison(comparison);
        notifyPropertyChanged(94);
        notifyPropertyChanged(61);
        notifyPropertyChanged(27);
        notifyPropertyChanged(71);
        notifyPropertyChanged(40);
    }

    public void setHour(CharSequence text) {
        int hour;
        try {
            // Text that is not an integer, null included, leaves the tolerance unchanged. Values
            // are clamped, so "30" becomes 23.
            hour = Integer.parseInt(String.valueOf(text));
        } catch (NumberFormatException e) {
            return;
        }
        hour = Math.max(0, Math.min(hour, 23));
        long[] time = splitMillis(getDateComparison().getTolerance());

        if (time[1] != hour) {
            // The value is rebuilt with zero days, so any day part of the old tolerance is
            // dropped. An unchanged hour sends nothing to the service.
            long value = toMillis(0L, hour, time[2], time[3]);
            setDuration(value);
        }
    }

    public void setMinute(CharSequence text) {
        int minute;
        try {
            minute = Integer.parseInt(String.valueOf(text));
        } catch (NumberFormatException e) {
            return;
        }
        // Same pattern as setHour, but clamped to 0..59.
        minute = Math.max(0, Math.min(minute, 59));
        long[] time = splitMillis(getDateComparison().getTolerance());

        if (time[2] != minute) {
            long value = toMillis(0L, time[1], minute, time[3]);
            setDuration(value);
        }
    }

    public void setSecond(CharSequence text) {
        int second;
        try {
            second = Integer.parseInt(String.valueOf(text));
        } catch (NumberFormatException e) {
            return;
        }
        second = Math.max(0, Math.min(second, 59));

        long[] time = splitMillis(getDateComparison().getTolerance());
        if (time[3] != second) {
            long value = toMillis(0L, time[1], time[2], second);
            setDuration(value);
        }
    }

    public void setTolerance(boolean value) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setDateTolerant(value);
    }

    public void setSameModified(boolean value) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setSameModified(value);
    }

    public String getSummary() {
        List<String> summary = new ArrayList<>();

        // The same modified day takes priority. A tolerance phrase appears only when tolerance is
        // on and greater than zero; otherwise the exact-match text is used. Example: tolerance on
        // with 3723000 ms formats an interval of 1 hour, 2 minutes and 3 seconds.
        if (isSameModified()) {
            String single = getString(R.string.criteria_same_modified_date);
            summary.add(single);
        } else {
            if (isTolerance()) {
                long millis = getDateComparison().getTolerance();
                if (millis > 0) {
                    String interval = formatTime(millis);
                    String tolerance = String.format(getString(R.string.criteria_datetime_tolerance), interval);
                    summary.add(tolerance);
                }
            }
        }

        String result;
        if (summary.size() > 0) {
            result = formatList(summary, false);
        } else {
            result = getString(R.string.criteria_datetime_exact);
        }
        return result;
    }

    @Override
    public String getTitle() {
        return getString(R.string.comparison_datetime);
    }

    public boolean isTolerance() {
        return getDateComparison().isTolerant();
    }

    public boolean isSameModified() {
        return getDateComparison().isExactDay();
    }

    public CharSequence getHourText() {
        // The three texts show the split fields of the current tolerance, so 3723000 shows as 1, 2
        // and 3.
        return Long.toString(splitMillis(getDateComparison().getTolerance())[1]);
    }

    public CharSequence getMinuteText() {
        return Long.toString(splitMillis(getDateComparison().getTolerance())[2]);
    }

    public CharSequence getSecondText() {
        return Long.toString(splitMillis(getDateComparison().getTolerance())[3]);
    }
}
