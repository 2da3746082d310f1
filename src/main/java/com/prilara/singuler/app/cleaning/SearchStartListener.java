package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes each search start event, with its sender and payload, to the search view model unchanged.
 */
class SearchStartListener implements Listener<Object> {

    final SearchViewModel viewModel;

    SearchStartListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handle(Object sender, Object args) {
        viewModel.onSearchStarted(sender, args);
    }

}
