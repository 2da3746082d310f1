package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes cleaning start events on to the presenter's onCleaningStarted handler.
 */
class CleaningStartRelay implements Listener<Object> {

    final ResultsPresenter presenter;

    CleaningStartRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, Object args) {
        presenter.onCleaningStarted(sender, args);
    }
}
