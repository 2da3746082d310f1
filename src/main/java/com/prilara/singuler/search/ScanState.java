package com.prilara.singuler.search;

/**
 * State of a duplicate scan task
 */
public enum ScanState {
    /**
     * No task is running.
     */
    NONE,

    /**
     * A task is currently running.
     */
    RUNNING,

    /**
     * The task completed normally.
     */
    COMPLETED,

    /**
     * The task was canceled.
     */
    CANCELED
}
