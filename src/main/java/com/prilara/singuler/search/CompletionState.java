package com.prilara.singuler.search;

/**
 * Represents the state of an asynchronous task on completion.
 */
public enum CompletionState {
    /**
     * Unlike ScanState there is no running value, only NONE and the two end states.
     */
    NONE,
    COMPLETED,
    CANCELED
}
