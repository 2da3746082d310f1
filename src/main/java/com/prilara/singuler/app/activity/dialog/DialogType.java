/*
 * Keys of DialogManager's class map; NONE marks a dialog class that is not in the map.
 */
package com.prilara.singuler.app.activity.dialog;

public enum DialogType {

    NONE,
    CONFIRM_CLEAN,
    CONFIRM_CLEAR,
    DATE_PICKER,
    GRANT_ACCESS,
    OPEN_FOLDER,
    SEARCH_MESSAGE,

}
