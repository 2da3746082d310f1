package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes search events on to the presenter's onSearch handler.
 */
class SearchStartRelay implements Listener<Object> {

    final ResultsPresenter presenter;

    SearchStartRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, Object args) {
        presenter.onSearch(sender, args);
    }
}
