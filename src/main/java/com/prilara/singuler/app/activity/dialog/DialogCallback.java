package com.prilara.singuler.app.activity.dialog;

public interface DialogCallback {

    /**
     * Reports a finished dialog. The result code and data pass unchanged to the activity's
     * listener.
     */
    void onDialogResult(Dialog2 dialog, int result, Object data);

    void onDialogData(Dialog2 dialog, Object data);

}
