package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.Filter;

/** Base view model class for displaying expandable search filter items.
 */
public class FilterViewModel extends ListCriterion {

    /** Represents the filter to display in the view.
     */
    private Filter filter;
    private boolean expanded;

    /** Initializes instance of the FilterViewModel class with specified search filter.
     *
     * @param viewContext Reference to the parent view activity.
     * @param filter Search filter to visualize.
     */
    protected FilterViewModel(HostProvider viewContext, Filter filter) {
        super(viewContext);
        // Null is rejected here, so getFilter is non-null until setFilter is called.
        if (filter == null) throw new IllegalArgumentException("filter");

        this.filter = filter;
    }

    /** Changes current search filter used by the view model.
     */
    public void setFilter(Filter value) {
        filter = value;
        notifyPropertyChanged(33);
    }

    /**
     * Shows or hides the filter details.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyPropertyChanged(23);
        }
    }

    /** Search filter associated with this view model.
     */
    public Filter getFilter() {
        return filter;
    }

    /** Whether the filter details are currently expanded.
     */
    public boolean isExpanded() {
        // FiltersViewModel saves this value under each item's expanded key.
        return expanded;
    }
}
