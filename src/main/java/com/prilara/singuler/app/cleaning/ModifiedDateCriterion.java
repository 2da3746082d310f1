/*
 * Presents a date filter on file modification time: whether a lower or an upper limit applies, the
 * limit dates, and a summary sentence. Every change goes to the cleaner service rather than to the
 * filter. A new filter object arrives through setFilter, which raises the notifications for the
 * bound properties. Start and end dates are picked in a date-picker dialog, and the results come
 * back through onDialogAction, matched by request code.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.dialog.DialogActionListener;
import com.prilara.singuler.app.activity.dialog.DialogAlignment;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.DateFilter;
import com.prilara.singuler.search.Filter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModifiedDateCriterion extends FilterViewModel implements DialogActionListener {

    private DateFilter filter;

    /**
     * A null filter throws IllegalArgumentException here, after the superclass constructor has
     * already received it.
     */
    public ModifiedDateCriterion(HostProvider viewProvider, DateFilter filter) {
        super(viewProvider, filter);

        if (filter == null)
            throw new IllegalArgumentException("filter");

        this.filter = filter;
    }

    @Override
    public void setFilter(Filter filter) {
        super.setFilter(filter);
        // A Filter that is not a DateFilter fails this cast with ClassCastException, after
        // super.setFilter has already run.
        this.filter = (DateFilter) filter;

        notifyPropertyChanged(66);
        notifyPropertyChanged(53);
        notifyPropertyChanged(93);
        notifyPropertyChanged(87);

        notifyPropertyChanged(55);
    }

    /**
     * Before maps to the filter's upper limit and after maps to its lower limit, which is how
     * isBefore and isAfter read them back.
     */
    public void setBefore(boolean value) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setBefore(value);
    }

    public void setAfter(boolean value) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setAfter(value);
    }

    /**
     * Builds at most one phrase: both limits give the between text, only the lower limit gives the
     * after text, only the upper limit gives the before text, and neither gives the any text. A
     * single phrase passes through formatList unchanged.
     */
    public String getSummary() {
        List<String> summary = new ArrayList<>();

        boolean after = filter.isLimitMin();
        boolean before = filter.isLimitMax();

        // Uses the app context's short date format, the same format as the start and end date
        // texts.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getAppContext());

        if (after && before) {
            String startDate = dateFormat.format(filter.getMinDate());
            String endDate = dateFormat.format(filter.getMaxDate());

            String dateBefore = String.format(getString(R.string.criteria_modified_between), startDate, endDate);
            summary.add(dateBefore);
        } else if (after) {
            String startDate = dateFormat.format(filter.getMinDate());
            String dateAfter = String.format(getString(R.string.criteria_modified_after), startDate);
            summary.add(dateAfter);
        } else if (before) {
            String endDate = dateFormat.format(filter.getMaxDate());
            String dateBefore = String.format(getString(R.string.criteria_modified_before), endDate);
            summary.add(dateBefore);
        }

        String result;
        if (summary.size() > 0) {
            result = formatList(summary, false);
        } else {
            result = getString(R.string.criteria_modified_any);
        }
        return result;
    }

    @Override
    public boolean onDialogAction(DialogType dialogType, int requestCode, Object data) {
        // 0x300 carries the start date and 0x301 the end date, matching the codes that
        // pickStartDate and pickEndDate send; any other action returns false.
        if (dialogType == DialogType.DATE_PICKER && requestCode == 0x301) {
            onEndDatePicked(data);
            return true;
        }
        if (dialogType == DialogType.DATE_PICKER && requestCode == 0x300) {
            onStartDatePicked(data);
            return true;
        }
        return false;
    }

    public boolean isBefore() {
        return filter.isLimitMax();
    }

    public boolean isAfter() {
        return filter.isLimitMin();
    }

    public String getEndDateText() {
        return android.text.format.DateFormat.getDateFormat(getAppContext()).format(filter.getMaxDate());
    }

    public String getStartDateText() {
        return android.text.format.DateFormat.getDateFormat(getAppContext()).format(filter.getMinDate());
    }

    private void updateEndDate(Date value) {
        // A picked date equal to the current limit sends nothing to the service.
        if (!filter.getMaxDate().equals(value)) {
            CleanerService cleaner = getModel(CleanerService.class);
            cleaner.setEndDate(value);
        }
    }

    private void updateStartDate(Date value) {
        if (!filter.getMinDate().equals(value)) {
            CleanerService cleaner = getModel(CleanerService.class);
            cleaner.setStartDate(value);
        }
    }

    public void pickEndDate() {
        // The current end date goes with the dialog as its data, and the result comes back as
        // request 0x301.
        showMessage(DialogType.DATE_PICKER, DialogAlignment.DEFAULT, 0x301, filter.getMaxDate());
    }

    private void onEndDatePicked(final Object sender) {
        if (sender instanceof Date)
            updateEndDate((Date) sender);
    }

    public void pickStartDate() {
        showMessage(DialogType.DATE_PICKER, DialogAlignment.DEFAULT, 0x300, filter.getMinDate());
    }

    private void onStartDatePicked(final Object sender) {
        // Non-Date results are ignored.
        if (sender instanceof Date)
            updateStartDate((Date) sender);
    }
}
