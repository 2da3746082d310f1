/*
 * Forwards each report event to the owning result view model's onResult, passing the sender and
 * report unchanged.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.service.event.Listener;

class ResultCallback implements Listener<ReportHolder> {

    final CleaningResultViewModel owner;

    ResultCallback(CleaningResultViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ReportHolder result) {
        owner.onResult(sender, result);
    }
}
