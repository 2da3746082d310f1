package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards ReportHolder from the cleaner to onCleaningDone on the owning view model.
 */
class CleaningDoneListener implements Listener<ReportHolder>
{
    final CleaningProgressViewModel owner;

    CleaningDoneListener(CleaningProgressViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ReportHolder event) {
        owner.onCleaningDone(sender, event);
    }
}
