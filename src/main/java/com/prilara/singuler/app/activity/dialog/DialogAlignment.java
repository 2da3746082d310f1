/*
 * Placement choice passed to DialogHost.showDialog.
 */
package com.prilara.singuler.app.activity.dialog;

public enum DialogAlignment {

    DEFAULT,
    RIGHT,

}
