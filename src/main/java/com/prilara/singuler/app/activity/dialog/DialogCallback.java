/*
 * Receives results and data from a managed dialog; DialogManager implements it.
 */
package com.prilara.singuler.app.activity.dialog;

public interface DialogCallback {

    void onDialogResult(ManagedDialog dialog, int result, Object data);

    void onDialogData(ManagedDialog dialog, Object data);

}
