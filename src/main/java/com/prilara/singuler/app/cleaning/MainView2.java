package com.prilara.singuler.app.cleaning;

/**
 * Top-level pages of the cleaning screen, paired with a NavigationArgs subview.
 */
public enum MainView2 {

    LOCATION,

    CRITERIA,

    DUPLICATES
}
