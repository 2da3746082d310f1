/*
 * Fills two lookup arrays indexed by enum ordinal, giving each listed NavigationArgs and Section
 * constant a code from 1 upward. Slots for unlisted constants stay 0, so 0 means no code.
 */
package com.prilara.singuler.app.view.views;

import com.prilara.singuler.app.cleaning.Section;
import com.prilara.singuler.app.cleaning.NavigationArgs;

// Ordinal tables for switch statements over these enums.
class EnumSwitchMaps {
    static final int[] subviewCodes =
            new int[NavigationArgs.values().length];
    static final int[] tabCodes;

    static {
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError only for that entry. Its slot stays 0 while the rest still fill.
        try {
            subviewCodes[NavigationArgs.CLEANING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            subviewCodes[NavigationArgs.CLEANING_RESULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            subviewCodes[NavigationArgs.CLEANING_RESULT_DETAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            subviewCodes[NavigationArgs.SEARCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            subviewCodes[NavigationArgs.SEARCH_REFRESH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            subviewCodes[NavigationArgs.SEARCH_RESULT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        // Sized from Section's constant count so every ordinal is a valid index.
        tabCodes = new int[Section.values().length];
        try {
            tabCodes[Section.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCodes[Section.CRITERIA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCodes[Section.DUPLICATES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
