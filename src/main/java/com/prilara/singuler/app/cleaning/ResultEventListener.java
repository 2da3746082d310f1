/*
 * CleaningDetailViewModel.registerEvents subscribes this listener under event id 131075; each
 * handle call makes the detail page apply the event's report to its texts again.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.service.event.Listener;

/**
 * Relays ReportHolder from the cleaner to the owning CleaningDetailViewModel.
 */
class ResultEventListener implements Listener<ReportHolder>
{
    final CleaningDetailViewModel owner;

    ResultEventListener(CleaningDetailViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ReportHolder event) {
        owner.onResult(sender, event);
    }
}
