package com.prilara.singuler.app.navigation;

/**
 * Provides access to the arguments supplied when this page was entered.
 */
public interface DataProvider
{
    /**
     * Gets page arguments.
     * @return Page arguments
     */
    Object getArguments();
}
