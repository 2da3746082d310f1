/*
 * Forwards each filter event, with its sender and FilterHolder unchanged, to the filters view
 * model of the CriteriaGroup given at construction.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.search.FilterHolder;

class FilterEventRelay implements Listener<FilterHolder> {

    final CriteriaGroup group;

    FilterEventRelay(CriteriaGroup group) {
        this.group = group;
    }

    @Override
    public void handle(Object sender, FilterHolder args) {
        group.filters.onFilterChanged(sender, args);
    }
}
