package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.search.ResultHolder;

/**
 * Passes cleaning result events on to the presenter's onCleaningResult handler.
 */
class CleaningEventRelay implements Listener<ResultHolder> {

    final ResultsPresenter presenter;

    CleaningEventRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, ResultHolder args) {
        presenter.onCleaningResult(sender, args);
    }
}
