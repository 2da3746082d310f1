/*
 * Presents whether size tolerance is on and its limit, together with a title and a summary label
 * for the size comparison. The setters skip unchanged or unparseable input before writing.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;
import com.prilara.singuler.search.SizeComparison;

/**
 * Edits the size tolerance. Writes go to the CleanerService model, and reads come from the
 * SizeComparison comparison.
 */
public class SizeCriteriaViewModel extends ComparisonViewModel {

    public SizeCriteriaViewModel(HostProvider context, SizeComparison sizeFilter) {
        super(context, sizeFilter);
    }

    private SizeComparison getCriteria() {
        // The cast requires the comparison held by the base class to be a SizeComparison,
        // including any comparison passed to setComparison.
        return (SizeComparison) super.getComparison();
    }

    @Override
    public void setComparison(Comparison value) {
        super.setComparison(value);
    }

    public void setSize(CharSequence value) {
        // Input equal to the shown text is ignored; with a limit of 0 the shown text is empty, so
        // clearing the field writes nothing.
        if (value == null || value.toString().equals(getSizeText().toString())) {
            return;
        }
        long longValue;
        try {
            // Non-numeric text is dropped without a message, while negative numbers parse and are
            // written.
            longValue = Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return;
        }
        getModel(CleanerService.class).setSizeTolerance(longValue);
    }

    public void setTolerance(boolean value) {
        if (getTolerance() != value) {
            getModel(CleanerService.class).setSizeToleranceEnabled(value);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.comparison_size);
    }

    public String getSizeLabel() {
        if (getTolerance()) {
            long size = getCriteria().getSizeLimit();
            // A limit of 0 or below shows the exact-size label even when tolerance is on.
            if (size > 0) {
                return String.format(getString(R.string.criteria_size_tolerance), Long.toString(size));
            }
        }
        return getString(R.string.criteria_size_exact);
    }

    public boolean getTolerance() {
        return getCriteria().isEnabled();
    }

    public CharSequence getSizeText() {
        long size = getCriteria().getSizeLimit();
        return size > 0 ? Long.toString(size) : "";
    }

}
