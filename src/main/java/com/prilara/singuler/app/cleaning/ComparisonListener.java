package com.prilara.singuler.app.cleaning;

/**
 * Receives the ResultsPresenter whenever its results change.
 */
public interface ComparisonListener
{
    void onResultsChanged(ResultsPresenter presenter);
}
