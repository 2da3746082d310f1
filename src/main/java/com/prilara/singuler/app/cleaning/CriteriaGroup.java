/*
 * Coordinates a comparison list view model and a filters view model that together make up the
 * search criteria. Entering the page subscribes two relays that pass CleanerService filter and
 * comparison events to these children, and destroying the page drops every subscription. Dialog
 * results are offered to each child filter and comparison in turn. Saved state is split into one
 * nested Bundle per child. applyCriteria hands every comparison and filter object to the cleaner
 * service's reset.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Bundle;

import com.prilara.singuler.app.activity.dialog.DialogActionListener;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.search.CleanerService;

public class CriteriaGroup extends AbstractSearchViewModel implements DialogActionListener {

    final ComparisonListViewModel comparisons;
    final FiltersViewModel filters;

    /**
     * Keys of the nested Bundles that onSaveState writes and onRestoreState reads back; both sides
     * must use the same keys.
     */
    private final String comparisonsKey = "comparisons";
    private final String filtersKey = "filters";

    public CriteriaGroup(HostProvider hostProvider) {
        super(hostProvider);

        comparisons = new ComparisonListViewModel(hostProvider);
        filters = new FiltersViewModel(hostProvider);
    }

    private void subscribeEvents() {
        // Each relay holds this group and hands events of its code to filters.onFilterChanged or
        // comparisons.onComparisonChanged.
        subscribe(CleanerService.class, 524289, new FilterEventRelay(this));
        subscribe(CleanerService.class, 1048578, new ComparisonEventRelay(this));
    }

    @Override
    public void onRestoreState(Bundle args) {
        if (args != null) {
            // getBundle gives null when the key was never saved, and that null is passed on to the
            // child as it is.
            Bundle comparisonArgs = args.getBundle(comparisonsKey);
            comparisons.onRestoreState(comparisonArgs);
            Bundle filterArgs = args.getBundle(filtersKey);
            filters.onRestoreState(filterArgs);
        }
    }

    @Override
    public boolean onDialogAction(DialogType dialogType, int requestCode, Object data) {
        // Filters are asked before comparisons. The first child that reports the action as handled
        // ends the search, and false means no child claimed it.
        for (FilterViewModel filter : filters.getItems()) {
            if (filter instanceof DialogActionListener) {
                DialogActionListener listener = (DialogActionListener) filter;
                if (listener.onDialogAction(dialogType, requestCode, data))
                    return true;
            }
        }
        for (ComparisonViewModel comparison : comparisons.getComparisons()) {
            if (comparison instanceof DialogActionListener) {
                DialogActionListener listener = (DialogActionListener) comparison;
                if (listener.onDialogAction(dialogType, requestCode, data))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onPageDestroy() {
        unsubscribeAll();
    }

    @Override
    public void onPageEnter(Object arguments) {
        subscribeEvents();
    }

    @Override
    public void onSaveState(Bundle args) {
        if (args != null) {
            // Each child writes into a fresh Bundle of its own, so the two children's keys cannot
            // clash inside args.
            Bundle comparisonArgs = new Bundle();
            comparisons.onSaveState(comparisonArgs);
            args.putBundle(comparisonsKey, comparisonArgs);

            Bundle filterArgs = new Bundle();
            filters.onSaveState(filterArgs);
            args.putBundle(filtersKey, filterArgs);
        }
    }

    public ComparisonListViewModel getComparisons() {
        return comparisons;
    }

    public FiltersViewModel getFilters() {
        return filters;
    }

    public void applyCriteria() {
        // Comparisons are reset on the service first, then filters, with one call per item; empty
        // lists make no calls.
        CleanerService cleaner = getModel(CleanerService.class);

        for (ComparisonViewModel comparison : this.comparisons.getComparisons()) {
            cleaner.reset(comparison.getComparison());
        }
        for (FilterViewModel filter : this.filters.getItems()) {
            cleaner.reset(filter.getFilter());
        }
    }

    public void openSettings() {
        navigate(Page.SETTINGS, null);
    }
}
