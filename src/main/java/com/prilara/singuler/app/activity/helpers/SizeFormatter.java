/*
 * Formats a size through the FileSizeService formatter; App must exist and have built its locator
 * first.
 */
package com.prilara.singuler.app.activity.helpers;

import com.prilara.singuler.app.App;
import com.prilara.singuler.filesize.FileSizeService;

public class SizeFormatter {

    public static String formatSize(Long size) {
        FileSizeService service = App.getInstance().getService(FileSizeService.class);
        return service.getFormatter().formatSize(size, true, true);
    }

}
