/*
 * Click handler for the clear dialog's confirm button: it records true as the result and then
 * notifies the owner's result listener.
 */
package com.prilara.singuler.app.view.views;

import android.view.View;

class ConfirmYesListener implements View.OnClickListener {
    final ConfirmClearView owner;

    ConfirmYesListener(ConfirmClearView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setResult(true);
        owner.notifyResult();
    }
}
