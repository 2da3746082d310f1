/*
 * Forwards each scan progress event, with its sender and ScreenInfo payload, to
 * SearchViewModel.onSearchProgress, which redraws the running counts and the current path.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ScreenInfo;
import com.prilara.singuler.service.event.Listener;

class SearchProgressListener implements Listener<ScreenInfo> {

    final SearchViewModel viewModel;

    SearchProgressListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handle(Object sender, ScreenInfo args) {
        viewModel.onSearchProgress(sender, args);
    }

}
