package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards ReportHolder from the cleaner to onDuplicates on the owning view model.
 */
class DuplicateEventListener implements Listener<ReportHolder>
{
    final CleaningProgressViewModel owner;

    DuplicateEventListener(CleaningProgressViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ReportHolder event) {
        owner.onDuplicates(sender, event);
    }
}
