/*
 * Cancel handler for the date dialog: it records a null result, meaning no date was chosen, and
 * then notifies.
 */
package com.prilara.singuler.app.view.views;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    DatePickerCancelListener(DatePickerView owner) {
        this.owner = owner;
    }

    final DatePickerView owner;

    @Override
    public void onClick(View v) {
        owner.setResult(null);
        owner.notifyResult();
    }
}
