package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ResultHolder;
import com.prilara.singuler.service.event.Listener;

/**
 * Passes the final scan result holder to the search view model unchanged.
 */
class SearchResultListener implements Listener<ResultHolder> {

    final SearchViewModel viewModel;

    SearchResultListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handle(Object sender, ResultHolder args) {
        viewModel.onSearchResult(sender, args);
    }

}
