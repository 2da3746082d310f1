package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes cleaning start events on to the presenter's onCleaningStarted handler.
 */
class ProgressEventRelay implements Listener<Object> {

    final ResultsPresenter presenter;

    ProgressEventRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, Object args) {
        presenter.onCleaningStarted(sender, args);
    }
}
