package com.prilara.singuler.app.cleaning;

/**
 * Signals completion and carries no result or error.
 */
public interface DoneListener
{
    void onDone();
}
