package com.prilara.singuler.app.cleaning;

/**
 * Receives the ResultsPresenter each time it changes.
 */
public interface ItemListener
{
    void onPresenterChanged(ResultsPresenter presenter);
}
