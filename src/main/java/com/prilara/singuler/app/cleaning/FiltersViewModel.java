/*
 * Builds one filter view model per filter held by CleanerService, keeps their expanded flags
 * across saved state, and routes replacement filters to the right item. Size-range, date and
 * composite filters each get their own view model type; other filter types get no item. State keys
 * are the item's class simple name plus _expanded, for example SizeFilterViewModel_expanded, so
 * two items of the same class share one key.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.DateFilter;
import com.prilara.singuler.search.Filter;
import com.prilara.singuler.search.FilterHolder;
import com.prilara.singuler.search.SearchFilter;
import com.prilara.singuler.search.SizeRangeFilter;

/** Search criteria view model.
 */
public class FiltersViewModel extends ViewModelBase implements BundleStateListener {

    private ObservableList<FilterViewModel> items;

    /** Initializes a new instance of the FiltersViewModel class.
     * @param viewContext Reference to the parent view activity.
     */
    public FiltersViewModel(HostProvider viewContext) {

        super(viewContext);

        buildItems();
    }

    private void buildItems() {
        items = new ObservableArrayList<FilterViewModel>();

        CleanerService search = getModel(CleanerService.class);

        for (Filter filter : search.getFilters()) {
            if (filter instanceof SizeRangeFilter)
                items.add(new SizeFilterViewModel(getViewContext(), (SizeRangeFilter)filter));

            else if (filter instanceof DateFilter)
                items.add(new ModifiedDateCriterion(getViewContext(), (DateFilter)filter));

            else if (filter instanceof SearchFilter)
                items.add(new CompositeFilterViewModel(getViewContext(), (SearchFilter)filter));
        }
    }


    /** Changes value of the item expanded property using previous state stored in bundle.
     * @param savedState Previously stored state.
     */
    @Override
    public void onRestoreState(Bundle savedState) {

        // A null bundle or a missing key leaves the item's current expanded state.
        if (savedState != null)
            for (FilterViewModel item : items) {
                String key = item.getClass().getSimpleName() + "_expanded";
                if (savedState.containsKey(key)) {
                    item.setExpanded(savedState.getBoolean(key));
                }
            }
    }


    /**
     * Items are matched by the exact runtime class of their current filter, not by instanceof;
     * only the first match is updated and a filter with no match is ignored.
     */
    void onFilterChanged(Object sender, FilterHolder args) {

        Filter filter = args.getFilter();

        for (FilterViewModel item : items) {

            if (item.getFilter().getClass() == filter.getClass()) {
                item.setFilter(filter);
                break;
            }
        }
    }

    @Override
    public void onSaveState(Bundle savedState) {

        if (savedState != null)
            for (FilterViewModel item : items) {
                // With several items of one class the last one saved wins.
                String key = item.getClass().getSimpleName() + "_expanded";
                // Stores isExpanded as the expanded flag for each item.
                boolean expanded = item.isExpanded();
                savedState.putBoolean(key, expanded);
            }
    }


    /** Catalog of search criteria.
     */
    public ObservableList<FilterViewModel> getItems() {
        return items;
    }
}
