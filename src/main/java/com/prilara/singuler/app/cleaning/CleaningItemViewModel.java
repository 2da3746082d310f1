/*
 * Wraps one FileResult for the result list. A null path marks the file as deleted, shown as a
 * fixed string, and makes isAvailable return false.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.FileResult;

public class CleaningItemViewModel extends ViewModelBase
{
    private final FileResult item;

    public CleaningItemViewModel(HostProvider host, FileResult item) {
        super(host);
        // A null item is rejected here, so every getter can read it without a check.
        if (item == null)
            throw new IllegalArgumentException("item");
        this.item = item;
    }

    public boolean isAvailable() {
        return item.getPath() != null;
    }

    public String getDisplayPath()
    {
        if (item.getPath() == null) {
            return getString(R.string.cleaning_result_details_deleted);
        }
        return item.getPath();
    }

    /**
     * The status of the file: the note of a failed delete, or "" for a deleted file.
     */
    public String getStatusText() {
        String note = item.getNote();
        return note != null ? note : "";
    }
}
