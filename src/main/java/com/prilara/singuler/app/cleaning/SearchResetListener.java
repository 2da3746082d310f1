package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes each reset event, with its sender and payload, to the search view model unchanged.
 */
class SearchResetListener implements Listener<Object> {

    final SearchViewModel viewModel;

    SearchResetListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handle(Object sender, Object args) {
        viewModel.onSearchReset(sender, args);
    }

}
