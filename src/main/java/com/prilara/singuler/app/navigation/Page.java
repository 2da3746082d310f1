package com.prilara.singuler.app.navigation;

/**
 * Logical application pages.
 */
public enum Page {
    /**
     * Returned by navigation when the current activity class maps to no known page.
     */
    NONE,
    MAIN,
    SETTINGS,
    FEEDBACK
}
