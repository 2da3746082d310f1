/*
 * Adapts the presenter to the Listener interface for ReportHolder events so it can subscribe to
 * cleaning results; the sender and report reach it unchanged.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.search.ReportHolder;

/**
 * Passes cleaning result events on to the presenter's onCleaningResult handler.
 */
class CleaningResultRelay implements Listener<ReportHolder> {

    final ResultsPresenter presenter;

    CleaningResultRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, ReportHolder args) {
        presenter.onCleaningResult(sender, args);
    }
}
