package com.prilara.singuler.app.cleaning;

/**
 * Signals that the selection changed, without details.
 */
public interface SelectionChangeListener
{
    void onSelectionChanged();
}
