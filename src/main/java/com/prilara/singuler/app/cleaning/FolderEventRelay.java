package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

/**
 * Passes folder events on to the presenter's onCleaningFolders handler.
 */
class FolderEventRelay implements Listener<Object>  {

    final ResultsPresenter presenter;

    FolderEventRelay(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Object sender, Object args) {
        presenter.onCleaningFolders(sender, args);
    }
}
