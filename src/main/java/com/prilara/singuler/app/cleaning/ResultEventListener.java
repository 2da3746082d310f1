package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.core.ResultEvent;
import com.prilara.singuler.service.event.Listener;

/**
 * Relays ResultEvent from the cleaner to the owning CleaningDetailViewModel.
 */
class ResultEventListener implements Listener<ResultEvent>
{
    final CleaningDetailViewModel owner;

    ResultEventListener(CleaningDetailViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ResultEvent event) {
        owner.onResult(sender, event);
    }
}
