package com.prilara.singuler.app.cleaning;

/**
 * Receives a target Section together with the NavigationArgs to open it with.
 */
public interface NavigationListener
{
    void onAction(Section view, NavigationArgs state);
}
