package com.prilara.singuler.app.cleaning;

/**
 * Receives a target MainView together with the NavigationArgs to open it with.
 */
public interface ActionListener
{
    void onAction(MainView view, NavigationArgs state);
}
