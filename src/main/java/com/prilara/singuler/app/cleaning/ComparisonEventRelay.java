/*
 * Forwards each comparison event it receives, with its sender and ComparisonHolder unchanged, to
 * the comparison list view model of the CriteriaGroup given at construction.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.search.ComparisonHolder;

class ComparisonEventRelay implements Listener<ComparisonHolder> {

    final CriteriaGroup group;

    ComparisonEventRelay(CriteriaGroup group) {
        this.group = group;
    }

    @Override
    public void handle(Object sender, ComparisonHolder args) {
        group.comparisons.onComparisonChanged(sender, args);
    }
}
