package com.prilara.singuler.app.cleaning;

/**
 * Receives a target Section together with the NavigationArgs to open it with.
 */
public interface ActionListener
{
    void onAction(Section view, NavigationArgs state);
}
