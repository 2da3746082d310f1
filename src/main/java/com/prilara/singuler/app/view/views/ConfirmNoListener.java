/*
 * Click handler for the clear dialog's cancel button: it records false as the result and then
 * notifies the owner's result listener.
 */
package com.prilara.singuler.app.view.views;

import android.view.View;

class ConfirmNoListener implements View.OnClickListener {
    final ConfirmClearView owner;

    ConfirmNoListener(ConfirmClearView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setResult(false);
        owner.notifyResult();
    }
}
