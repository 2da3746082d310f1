package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.search.ResultEvent;

/**
 * Passes search result events on to the presenter's onSearchResult handler.
 */
class SearchResultRelay implements Listener<ResultEvent> {

    final ResultsPresenter presenter;

    SearchResultRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, ResultEvent args) {
        presenter.onSearchResult(sender, args);
    }
}
