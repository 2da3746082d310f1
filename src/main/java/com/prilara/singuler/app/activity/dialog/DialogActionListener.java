/*
 * Implemented by an activity to receive dialog type, result and data from DialogManager.
 */
package com.prilara.singuler.app.activity.dialog;

public interface DialogActionListener {

    boolean onDialogAction(DialogType dialogType, int result, Object data);

}
