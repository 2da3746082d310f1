package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes refresh events on to the presenter's onSearchRefresh handler.
 */
class RefreshStartRelay implements Listener<Object>  {

    final ResultsPresenter presenter;

    RefreshStartRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, Object args) {
        presenter.onSearchRefresh(sender, args);
    }
}
