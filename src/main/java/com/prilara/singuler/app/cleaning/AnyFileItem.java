package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.MatchAllFilter;

/** Represents catalog item that removes file type filtering and includes all files.
 */
public class AnyFileItem extends FileFilterViewModel {

    /** Initializes a new instance of the AnyFileItem class.
     * @param viewContext Reference to the parent view activity.
     */
    public AnyFileItem(HostProvider viewContext, MatchAllFilter filter) {
        // Adds no behaviour. The type lets CompositeFilterViewModel route MatchAllFilter criteria
        // to this item.
        super(viewContext, filter);
    }
}
