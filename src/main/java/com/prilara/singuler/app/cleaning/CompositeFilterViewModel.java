/*
 * Splits a composite search filter into list items the view can show and turns their checked state
 * into a summary sentence. populateItems makes one item per category, match-all and regex
 * criterion, while a pattern criterion becomes the separate exclude filter; other criteria are
 * ignored. setFilter later hands each criterion of a new filter to the item built for the same
 * kind, so items keep their identity and only their data changes. getSummary reads the items and
 * the exclude filter to describe what the search includes.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.prilara.singuler.R;
import com.prilara.singuler.search.Criterion;
import com.prilara.singuler.search.Filter;
import com.prilara.singuler.search.FilterCategory;
import com.prilara.singuler.search.MatchAllFilter;
import com.prilara.singuler.search.PatternFilter;
import com.prilara.singuler.search.RegexFilter;
import com.prilara.singuler.search.SearchFilter;

import java.util.ArrayList;
import java.util.List;

/** View model to display composite search filters e.g. file attributes, custom file pattern.
 */
public class CompositeFilterViewModel extends FilterViewModel {

    private ObservableList<FileFilterViewModel> filterItems;
    private CategoryViewModel excludeFilter;

    /** Initializes a new instance of the CompositeFilterViewModel class with specified search filter.
     * @param viewContext Reference to the parent view activity.
     * @param filter Composite search filter to display.
     */
    public CompositeFilterViewModel(HostProvider viewContext, SearchFilter filter) {
        super(viewContext, filter);
        if (filter == null) throw new IllegalArgumentException("filter");

        populateItems(filter);
        // Composite filters start expanded; a saved state restored by FiltersViewModel can
        // collapse them later.
        setExpanded(true);
    }

    private void setExcludeFilter(CategoryViewModel value) {
        // Notifies only when the reference changes; with several pattern criteria the last one
        // wins.
        if (excludeFilter != value) {
            excludeFilter = value;
            notifyPropertyChanged(47);
        }
    }

    private void populateItems(SearchFilter criterion) {

        List<Criterion> filters = criterion.getCriteria();

        filterItems = new ObservableArrayList<FileFilterViewModel>();
        for (Criterion filtr : filters) {

            if (filtr instanceof FilterCategory) {
                FileCategoryItem item = new FileCategoryItem(getViewContext(), (FilterCategory)filtr);
                filterItems.add(item);
            }

            if (filtr instanceof MatchAllFilter) {
                AnyFileItem item = new AnyFileItem(getViewContext(), (MatchAllFilter) filtr);
                filterItems.add(item);
            }

            if (filtr instanceof RegexFilter) {
                TagsCriterion filterItem = new TagsCriterion(getViewContext(), (RegexFilter)filtr);
                filterItems.add(filterItem);
            }

            if (filtr instanceof PatternFilter) {
                setExcludeFilter(new CategoryViewModel(getViewContext(), (PatternFilter)filtr));
            }
        }
    }


    @Override
    public void setFilter(Filter value) {

        // Throws ClassCastException unless the value is a SearchFilter. Criteria with no matching
        // item are dropped.
        SearchFilter criteria = (SearchFilter)value;
        for(Criterion filter : criteria.getCriteria()) {
            for(FileFilterViewModel filterItem : filterItems) {
                boolean matchFound = false;

                if (filter instanceof FilterCategory) {
                    if (!(filterItem instanceof FileCategoryItem)) {
                        continue;
                    }

                    // Category items are matched by category value, so each category criterion
                    // updates the item of the same category; regex and match-all criteria go to
                    // the first item of their kind.
                    FilterCategory category = (FilterCategory)filterItem.getFilterItem();
                    if (category.getCategory() != ((FilterCategory) filter).getCategory()) {
                        continue;
                    }

                    matchFound = true;

                } else if (filter instanceof RegexFilter) {
                    if (!(filterItem instanceof TagsCriterion)) {
                        continue;
                    }
                    matchFound = true;
                } else if (filter instanceof MatchAllFilter) {
                    if (!(filterItem instanceof AnyFileItem)) {
                        continue;
                    }

                    matchFound = true;
                } else if (filter instanceof PatternFilter) {
                    // The exclude filter is updated from inside the item loop, so this branch runs
                    // only while the item list has at least one entry; the break stops the scan
                    // after that first pass.
                    if (excludeFilter == null) continue;

                    // Exclude filter is not part of the item list
                    excludeFilter.setFilterItem(filter);
                    break;
                }

                if (matchFound) {
                    filterItem.setFilterItem(filter);
                    break;
                }
            }
        }

        // Raises property 66 before the base class stores the filter and raises property 33.
        notifyPropertyChanged(66);
        super.setFilter(criteria);
    }

    public String getSummary() {

        List<String> filters = new ArrayList<String>();

        // Include filters
        for (FileFilterViewModel filterViewModel : filterItems) {
            Criterion filter = filterViewModel.getFilterItem();
            // Unchecked items add nothing, including an unchecked match-all item.
            if (!filter.isChecked()) continue;

            if (filter instanceof FilterCategory) {
                filters.add(filterViewModel.toString());
                continue;
            }

            // A checked match-all item discards the labels gathered so far and ends the scan.
            // Example: Images, Music, then a checked match-all yield a single any-file entry.
            if (filter instanceof MatchAllFilter) {
                filters.clear();
                filters.add(getString(R.string.criteria_include_any_file));
                break;
            }

            // A regex item counts only when it holds at least one pattern.
            if (filter instanceof RegexFilter && ((RegexFilter)filter).getPatterns().size() > 0) {
                filters.add(getString(R.string.criteria_include_custom));
            }
        }

        // The exclude filter is not consulted when nothing is included.
        if (filters.size() == 0) {
            return getString(R.string.criteria_nothing_included);
        }

        // Exclude filter
        if (excludeFilter != null && excludeFilter.isDefaultFilter()) {
            PatternFilter patterns = (PatternFilter)excludeFilter.getFilterItem();
            if (patterns.getPatterns().size() > 0)
                filters.add(getString(R.string.criteria_some_files_excluded));
        }

        return String.format(getString(R.string.criteria_include_file_filters), formatList(filters, true));
    }


    /** Catalog of file filters to include files by.
     */
    public ObservableList<FileFilterViewModel> getItems() {
        return filterItems;
    }

    /** Child filter responsible for locating and reporting files to exclude from duplicate list.
     */
    public CategoryViewModel getExcludeFilter() {
        return excludeFilter;
    }
}
