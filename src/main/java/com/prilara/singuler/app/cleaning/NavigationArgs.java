/*
 * ScanViewModel passes NONE with its criteria and location navigation.
 */
package com.prilara.singuler.app.cleaning;

public enum NavigationArgs {
    NONE,
    SEARCH,
    SEARCH_RESULT,
    SEARCH_REFRESH,
    CLEANING,
    CLEANING_RESULT,
    CLEANING_RESULT_DETAILED
}
