/*
 * Forwards each scan result event to SearchViewModel.onSearchResult, which shows the final counts
 * taken from the event's ScanProgress and clears the status and path.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ResultEvent;
import com.prilara.singuler.service.event.Listener;

class SearchResultListener implements Listener<ResultEvent> {

    final SearchViewModel viewModel;

    SearchResultListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handle(Object sender, ResultEvent args) {
        viewModel.onSearchResult(sender, args);
    }

}
