package com.prilara.singuler.app.cleaning;

/**
 * Receives a target MainView2 together with the NavigationArgs to open it with.
 */
public interface ActionListener
{
    void onAction(MainView2 view, NavigationArgs state);
}
