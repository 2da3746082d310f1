package com.prilara.singuler.app.cleaning;

/**
 * Receives the ResultsPresenter whenever its view or subview changes.
 */
public interface ViewChangeListener
{
    void onViewChanged(ResultsPresenter presenter);
}
