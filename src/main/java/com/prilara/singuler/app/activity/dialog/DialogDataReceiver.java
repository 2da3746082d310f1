/*
 * Implemented by a dialog to accept the data DialogManager forwards through onDialogData.
 */
package com.prilara.singuler.app.activity.dialog;

public interface DialogDataReceiver {

    void receiveData(Object data);

}
