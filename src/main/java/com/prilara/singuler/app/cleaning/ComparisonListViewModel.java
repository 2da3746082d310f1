/*
 * Keeps one view model per search comparison from CleanerService, chosen by the comparison's
 * runtime type, and preserves their expanded flags across recreation. The list is built in the
 * constructor. onComparisonChanged swaps a new comparison into the matching entry. The save and
 * restore methods key each entry's flag by its view model class.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.FileNameComparison;
import com.prilara.singuler.search.Comparison;
import com.prilara.singuler.search.ComparisonHolder;
import com.prilara.singuler.search.DateComparison;
import com.prilara.singuler.search.HashComparison;
import com.prilara.singuler.search.FolderComparison;
import com.prilara.singuler.search.SizeComparison;

public class ComparisonListViewModel extends ViewModelBase implements BundleStateListener
{
    private ObservableList<ComparisonViewModel> comparisons;

    public ComparisonListViewModel(HostProvider hostProvider)
    {
        super(hostProvider);

        loadComparisons();
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        if (bundle != null) {
            for (ComparisonViewModel vm : comparisons) {
                // Each key is the view model's simple class name plus "_expanded", for example
                // TimeCriterion_expanded, so two entries of one class would share a key.
                String key = vm.getClass().getSimpleName() + "_expanded";
                // Only keys that are present are applied, so a flag that was never saved keeps its
                // current value.
                if (bundle.containsKey(key)) {
                    boolean expanded = bundle.getBoolean(key);
                    vm.setExpanded(expanded);
                }
            }
        }
    }

    void onComparisonChanged(Object sender, ComparisonHolder event) {
        Comparison comparison = event.getComparison();
        for (ComparisonViewModel vm : comparisons) {
            // This is an exact class match, not instanceof: a comparison of a subclass type finds
            // no entry and changes nothing, and the first match wins.
            if (vm.getComparison().getClass() == comparison.getClass()) {
                vm.setComparison(comparison);
                break;
            }
        }
    }

    @Override
    public void onSaveState(Bundle bundle) {
        if (bundle != null) {
            for (ComparisonViewModel vm : comparisons) {
                String key = vm.getClass().getSimpleName() + "_expanded";
                bundle.putBoolean(key, vm.isExpanded());
            }
        }
    }

    public ObservableList<ComparisonViewModel> getComparisons() {
        return comparisons;
    }

    public void loadComparisons() {
        // A fresh list object is created on each call, so callers must read getComparisons again
        // after a reload.
        comparisons = new ObservableArrayList<>();

        CleanerService cleaner = getModel(CleanerService.class);
        for (Comparison c : cleaner.getComparisons()) {
            // The checks are independent ifs, so an object matching several of these types gets
            // one entry per match, and one matching none gets no entry.
            if (c instanceof FileNameComparison)
            {
                CriteriaItem item = new CriteriaItem(getViewContext(), (FileNameComparison)c);
                comparisons.add(item);
            }

            if (c instanceof DateComparison)
            {
                TimeCriterion item = new TimeCriterion(getViewContext(), (DateComparison)c);
                comparisons.add(item);
            }

            if (c instanceof SizeComparison)
            {
                SizeCriteriaViewModel item = new SizeCriteriaViewModel(getViewContext(), (SizeComparison)c);
                comparisons.add(item);
            }

            if (c instanceof FolderComparison)
            {
                FolderFilterViewModel item = new FolderFilterViewModel(getViewContext(), (FolderComparison)c);
                comparisons.add(item);
            }

            if (c instanceof HashComparison)
            {
                HashComparisonViewModel item = new HashComparisonViewModel(getViewContext(), (HashComparison)c);
                comparisons.add(item);
            }
        }
    }
}
