/*
 * Turns one file metadata entry into a label and a display value for the detail view. The label
 * comes from a string resource chosen per metadata type. The value is formatted per type after its
 * runtime class is checked, and durations are split into days, hours, minutes and seconds.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.files.ImageSize;
import com.prilara.singuler.files.MetadataEntry;
import com.prilara.singuler.files.MetadataType;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;

import java.util.Locale;

public class FileDetailViewModel extends ViewModelBase {

    private final MetadataEntry item;

    public FileDetailViewModel(HostProvider context, MetadataEntry item) {
        super(context);
        // A null entry is rejected here, so every getter can read item without checking it.
        if (item == null) {
            throw new IllegalArgumentException("item");
        }
        this.item = item;
    }

    private String formatDuration(long ms) {
        // Convert milliseconds to days, hours, minutes, seconds
        long[] time = splitDuration(ms);
        // Convert [days, hours, minutes, seconds] to String
        String result;
        // Days are shown only when at least one full day exists: 3,723,000 ms gives "1:02:03",
        // while 90,061,000 ms gives "1:01:01:01".
        if (time[0] <= 0) {
            result = String.format(Locale.ENGLISH, "%1$d:%2$02d:%3$02d", time[1], time[2], time[3]);
        } else {
            result = String.format(Locale.ENGLISH, "%1$d:%2$02d:%3$02d:%4$02d", time[0], time[1], time[2], time[3]);
        }
        return result;
    }

    private static long[] splitDuration(long ms) {
        // Integer division drops any part below a whole second. Each unit then keeps its remainder
        // and passes the quotient up: 90,061 s gives 1 s, 1,501 min gives 1 min, 25 h gives 1 h,
        // and the remaining 1 is days.
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds >= 60 ? totalSeconds % 60 : totalSeconds;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes >= 60 ? totalMinutes % 60 : totalMinutes;
        long totalHours = totalMinutes / 60;
        long hours = totalHours >= 24 ? totalHours % 24 : totalHours;
        long days = totalHours / 24;
        return new long[]{days, hours, minutes, seconds};
    }

    public String getTypeLabel() {
        MetadataType type = item.getType();

        int resId;
        switch (type) {
            case BITRATE:
                resId = R.string.file_description_bitrate;
                break;
            case DIMENSIONS:
                resId = R.string.file_description_dimensions;
                break;
            case DISPLAY_TYPE:
                resId = R.string.file_description_display_type;
                break;
            case DURATION:
                resId = R.string.file_description_duration;
                break;
            case TITLE:
                resId = R.string.file_description_title;
                break;
            default:
                // Types without a label resource fall back to the enum constant's own text.
                return type.toString();
        }
        return getString(resId);
    }

    public String getValueText() {
        Object value = item.getValue();
        MetadataType type = item.getType();
        switch (type) {
            case BITRATE:
                if (value instanceof Long) {
                    long longValue = (Long) value;
                    FileSizeFormatter formatter = getService(FileSizeService.class).getFormatter();
                    return formatter.formatCount(longValue, 1);
                }
                break;
            case DIMENSIONS:
                if (value instanceof ImageSize) {
                    ImageSize imageSize = (ImageSize) value;
                    return String.format(Locale.ENGLISH, "%1$d x %2$d", imageSize.getWidth(), imageSize.getHeight());
                }
                break;
            case DISPLAY_TYPE:
                if (value instanceof String) {
                    return value.toString();
                }
                break;
            case DURATION:
                if (value instanceof Long) {
                    long durationMs = (Long) value;
                    return formatDuration(durationMs);
                }
                break;
            case TITLE:
                if (value instanceof String) {
                    return value.toString();
                }
                break;
            default:
                break;
        }
        // A value whose class does not match its type, such as a String under DURATION, and any
        // unlisted type both end here with the empty string.
        return "";
    }

}
