package com.prilara.singuler.app.view.views;

import android.view.Menu;

/**
 * Options menu helpers for the fragments.
 */
class MenuHelper {
    static void setMenuItemEnabled(Menu menu, int itemId, boolean enabled) {
        menu.findItem(itemId).setEnabled(enabled);
    }
}
