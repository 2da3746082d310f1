package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.model.CleaningResult;

/**
 * Passes cleaning path events on to the presenter's onCleaningPaths handler.
 */
class PathEventRelay implements Listener<CleaningResult> {

    final ResultsPresenter presenter;

    PathEventRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, CleaningResult args) {
        presenter.onCleaningPaths(sender, args);
    }
}
