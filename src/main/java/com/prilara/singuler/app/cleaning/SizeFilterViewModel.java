/*
 * Edits the file-size range filter as a number plus a unit for each bound. The constructor builds
 * the list of units from bytes to terabytes, then splits the filter's byte limits into a value and
 * a unit. The value and unit setters multiply back to bytes and write the result to
 * CleanerService. The enable flags, the empty-file exclusion and the summary text are read
 * straight from the SizeRangeFilter. setFilter swaps in a new filter, splits its limits again and
 * announces the changed properties.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Filter;
import com.prilara.singuler.search.SizeRangeFilter;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;

import java.util.ArrayList;
import java.util.List;

public class SizeFilterViewModel extends FilterViewModel {

    private SizeRangeFilter sizeFilter;
    private long       minValue;
    private SizeUnit   minUnit;
    private long       maxValue;
    private SizeUnit   maxUnit;
    private List<SizeUnit> units;

    public SizeFilterViewModel(HostProvider context, SizeRangeFilter sizeFilter) {
        super(context, sizeFilter);
        if (sizeFilter == null) {
            throw new IllegalArgumentException("filter");
        }
        this.sizeFilter = sizeFilter;
        // Units must exist before syncFromFilter runs, because findUnit reads the list.
        loadUnits();
        syncFromFilter();
    }

    private long toBytes(long value, SizeUnit unit) {
        // Uses plain long multiplication, so a value of 8,388,608 TB or more wraps around instead
        // of failing.
        return value * unit.getMultiplier();
    }

    /**
     * Picks the largest unit whose multiplier does not exceed value. For 1,536 the loop stops at
     * MB and returns KB, and 0 or any negative value returns bytes. A value past every multiplier
     * leaves unit null, so it falls back to the last unit, TB.
     */
    private SizeUnit findUnit(long value) {
        SizeUnit unit = null;
        int unitCount = units.size();
        for (int i = 1; i < unitCount; i++) {
            if (value < units.get(i).getMultiplier()) {
                unit = units.get(i - 1);
                break;
            }
        }
        if (unit == null) {
            unit = units.get(unitCount - 1);
        }
        return unit;
    }

    private void loadUnits() {
        SizeUnit unitB = new SizeUnit(getViewContext(), getString(R.string.file_util_byte_unit_bytes), 1L);
        SizeUnit unitK = new SizeUnit(getViewContext(), getString(R.string.file_util_byte_unit_kb), 1024L);
        SizeUnit unitM = new SizeUnit(getViewContext(), getString(R.string.file_util_byte_unit_mb), 1024L * 1024L);
        SizeUnit unitG = new SizeUnit(getViewContext(), getString(R.string.file_util_byte_unit_gb), 1024L * 1024L * 1024L);
        SizeUnit unitT = new SizeUnit(getViewContext(), getString(R.string.file_util_byte_unit_tb), 1024L * 1024L * 1024L * 1024L);
        units = new ArrayList<>();
        units.add(unitB);
        units.add(unitK);
        units.add(unitM);
        units.add(unitG);
        units.add(unitT);
    }

    private void syncFromFilter() {
        long minValue = sizeFilter.getMinSize();
        long maxValue = sizeFilter.getMaxSize();
        this.minUnit = findUnit(minValue);
        this.maxUnit = findUnit(maxValue);
        // Integer division drops the remainder, so a 1,536-byte limit shows as 1 KB, and a later
        // write of this value and unit sends 1,024 bytes.
        this.minValue = minValue / this.minUnit.getMultiplier();
        this.maxValue = maxValue / this.maxUnit.getMultiplier();
    }

    private void applyMinimum() {
        long value = toBytes(minValue, minUnit);
        getModel(CleanerService.class).setMinimumSize(value);
    }

    private void applyMaximum() {
        long value = toBytes(maxValue, maxUnit);
        getModel(CleanerService.class).setMaximumSize(value);
    }

    /**
     * Changing the unit keeps the typed number and rescales the bytes written: 5 with KB switched
     * to MB sends 5,242,880.
     */
    public void setMinUnit(SizeUnit value) {
        if (minUnit != value) {
            minUnit = value;
            applyMinimum();
            notifyPropertyChanged(70);
        }
    }

    @Override
    public void setFilter(Filter value) {
        super.setFilter(value);
        // The cast requires a SizeRangeFilter; the value and unit fields are rebuilt from its
        // limits before the notifications.
        sizeFilter = (SizeRangeFilter) value;
        syncFromFilter();
        notifyPropertyChanged(66);
        notifyPropertyChanged(78);
        notifyPropertyChanged(28);
        notifyPropertyChanged(56);
        notifyPropertyChanged(54);
        notifyPropertyChanged(70);
        notifyPropertyChanged(48);
        notifyPropertyChanged(31);
    }

    public void setMinValue(CharSequence text) {
        long longValue;
        // Text that does not parse as a long, including empty text, is ignored and the previous
        // value is kept; an accepted value is written but raises no change notification here.
        try {
            longValue = Long.parseLong(String.valueOf(text));
        } catch (NumberFormatException ignored) {
            return;
        }
        if (longValue != minValue) {
            minValue = longValue;
            applyMinimum();
        }
    }

    public void setMaxUnit(SizeUnit value) {
        if (maxUnit != value) {
            maxUnit = value;
            applyMaximum();
            notifyPropertyChanged(31);
        }
    }

    public void setMaxValue(CharSequence text) {
        long longValue;
        try {
            longValue = Long.parseLong(String.valueOf(text));
        } catch (NumberFormatException ignored) {
            return;
        }
        if (maxValue != longValue) {
            maxValue = longValue;
            applyMaximum();
        }
    }

    public void setMinimumEnabled(boolean value) {
        // These three flags are written only to the model, and the getters read them back from
        // sizeFilter.
        getModel(CleanerService.class).setMinimumEnabled(value);
    }

    public void setMaximumEnabled(boolean value) {
        getModel(CleanerService.class).setMaximumEnabled(value);
    }

    public void setExcludeZeroSize(boolean value) {
        getModel(CleanerService.class).setExcludeZeroSize(value);
    }

    public String getCriteriaText() {
        List<String> descriptions = new ArrayList<>();

        boolean hasMinimum = sizeFilter.isLimitMin();
        boolean hasMaximum = sizeFilter.isLimitMax();

        FileSizeService fileSizeService = getService(FileSizeService.class);
        FileSizeFormatter formatter = fileSizeService.getFormatter();

        // Both limits give one "between" phrase and a single limit gives a larger-than or
        // smaller-than phrase. Excluding empty files adds a second entry, and with nothing set the
        // any-size text is returned.
        if (hasMinimum && hasMaximum) {
            descriptions.add(String.format(
                    getString(R.string.criteria_size_between),
                    formatter.formatSize(sizeFilter.getMinSize(), false, false),
                    formatter.formatSize(sizeFilter.getMaxSize(), false, false)));
        } else if (hasMinimum) {
            descriptions.add(String.format(
                    getString(R.string.criteria_size_larger_than),
                    formatter.formatSize(sizeFilter.getMinSize(), false, false)
            ));
        } else if (hasMaximum) {
            descriptions.add(String.format(
                    getString(R.string.criteria_size_smaller_than),
                    formatter.formatSize(sizeFilter.getMaxSize(), false, false)
            ));
        }

        if (sizeFilter.isExcludeEmpty()) {
            descriptions.add(getString(R.string.criteria_exclude_zero_size));
        }

        if (descriptions.size() > 0) {
            return formatList(descriptions, false);
        } else {
            return getString(R.string.criteria_size_any);
        }
    }

    public boolean getExcludeZeroSize() {
        return sizeFilter.isExcludeEmpty();
    }

    public boolean getMaximumEnabled() {
        return sizeFilter.isLimitMax();
    }

    public boolean getMinimumEnabled() {
        return sizeFilter.isLimitMin();
    }

    public CharSequence getMinValue() {
        return Long.toString(minValue);
    }

    public SizeUnit getMinUnit() {
        return minUnit;
    }

    public CharSequence getMaxValue() {
        return Long.toString(maxValue);
    }

    public SizeUnit getMaxUnit() {
        return maxUnit;
    }

    public List<SizeUnit> getUnits() {
        // Returns the list field itself, which the constructor builds once.
        return units;
    }

}
