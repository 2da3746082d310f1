package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ResultEvent;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards CleanerService result events to ScanViewModel.onSearchResult, passing sender and args
 * unchanged.
 */
class ResultListener implements Listener<ResultEvent> {
    final ScanViewModel owner;

    ResultListener(ScanViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ResultEvent args) {
        owner.onSearchResult(sender, args);
    }
}
