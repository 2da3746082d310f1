/*
 * Base for one comparison row. It holds the Comparison and a local expanded flag. The checked
 * state is read from comparison.isSelected and written through
 * CleanerService.setComparisonEnabled.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;

public abstract class ComparisonViewModel extends ListCriterion
{
    private Comparison comparison;
    private boolean expanded;

    public ComparisonViewModel(HostProvider hostProvider, Comparison comparison) {
        super(hostProvider);
        // Null is rejected here and in setComparison, so getComparison and isChecked never see
        // null.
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

        // Both ids are notified every time, without comparing the old and new comparison.
        this.comparison = comparison;
        notifyPropertyChanged(66);
        notifyPropertyChanged(72);
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyPropertyChanged(23);
        }
    }

    public void setChecked(boolean checked) {
        // Only a real change reaches the cleaner; no local field is set, so isChecked reflects
        // whatever the comparison reports afterwards.
        if (comparison.isSelected() != checked) {
            applyEnabled(checked);
            notifyPropertyChanged(72);
        }
    }

    public Comparison getComparison() {
        return comparison;
    }

    public abstract String getTitle();

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isChecked() {
        return comparison.isSelected();
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
