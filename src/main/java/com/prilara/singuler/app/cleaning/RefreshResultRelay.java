/*
 * Subscribes the presenter to completion events and sends them to onSearchResult, the same handler
 * that SearchResultRelay feeds with ResultEvent.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.search.CompletionResult;

class RefreshResultRelay implements Listener<CompletionResult> {

    final ResultsPresenter presenter;

    RefreshResultRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, CompletionResult args) {
        presenter.onSearchResult(sender, args);
    }
}
