package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes refresh events on to the presenter's onSearchRefresh handler.
 */
class FolderEventRelay implements Listener<Object>  {

    final ResultsPresenter presenter;

    FolderEventRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, Object args) {
        presenter.onSearchRefresh(sender, args);
    }
}
