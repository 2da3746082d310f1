package com.prilara.singuler.app.cleaning;

/**
 * Receives the ResultsPresenter each time its loading state changes.
 */
public interface StateChangeListener
{
    void onPresenterChanged(ResultsPresenter presenter);
}
