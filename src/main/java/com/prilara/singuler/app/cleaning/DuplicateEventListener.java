package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.core.ResultEvent;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards ResultEvent from the cleaner to onDuplicates on the owning view model.
 */
class DuplicateEventListener implements Listener<ResultEvent>
{
    final CleaningProgressViewModel owner;

    DuplicateEventListener(CleaningProgressViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ResultEvent event) {
        owner.onDuplicates(sender, event);
    }
}
