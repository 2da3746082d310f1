/*
 * Yes/no dialog for clearing: the two buttons report true or false through ConfirmYesListener and
 * ConfirmNoListener.
 */
package com.prilara.singuler.app.view.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.prilara.singuler.R;

public class ConfirmClearView extends AbstractDialogFragment {
    @Override
    public View createDialogView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_confirm_clear, null);
        // Each button gets a listener that holds this dialog and reports the answer back to it.
        Button yesButton = (Button) rootView.findViewById(R.id.view_confirm_clear_clear);
        yesButton.setOnClickListener(new ConfirmYesListener(this));
        Button noButton = (Button) rootView.findViewById(R.id.view_confirm_clear_cancel);
        noButton.setOnClickListener(new ConfirmNoListener(this));
        return rootView;
    }

    @Override
    public int getTitleResId() {
        return R.string.confirm_clear_title;
    }
}
