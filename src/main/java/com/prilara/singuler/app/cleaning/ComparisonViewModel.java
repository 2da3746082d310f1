package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;

/**
 * Base class for one comparison row. Enabling goes through the cleaner rather than through the
 * comparison directly.
 */
public abstract class ComparisonViewModel extends ListCriterion
{
    private Comparison comparison;

    public ComparisonViewModel(HostProvider hostProvider, Comparison comparison) {
        super(hostProvider);
        if (comparison == null)
            throw new IllegalArgumentException("comparison");

        this.comparison = comparison;
    }

    private void applyEnabled(boolean enabled) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setComparisonEnabled(comparison, enabled);
    }

    public void setComparison(Comparison comparison) {
        if (comparison == null)
            throw new IllegalArgumentException("comparison");

        this.comparison = comparison;
        notifyChanged(66);
        notifyChanged(72);
    }

    public void setExpanded(boolean expanded) {
    }

    /**
     * The checked state is not stored here. It is read from the comparison, and the cleaner is
     * called only when the requested state differs.
     */
    public void setChecked(boolean checked) {
        if (comparison.isEnabled() != checked) {
            applyEnabled(checked);
            notifyChanged(72);
        }
    }

    public Comparison getComparison() {
        return comparison;
    }

    public abstract String getTitle();

    public boolean isExpandable() {
        return true;
    }

    public boolean isChecked() {
        return comparison.isEnabled();
    }

    /**
     * Lists that render items via toString show the title.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
