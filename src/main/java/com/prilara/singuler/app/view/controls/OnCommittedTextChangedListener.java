package com.prilara.singuler.app.view.controls;

/**
 * Listens to text changes which are finalized, this can happen programatically or after the user
 * stops typing in the control.
 */
public interface OnCommittedTextChangedListener {
    /**
     * view is the sender. text is the view's text at the moment of commit.
     */
    void onCommittedTextChanged(EditTextBindable view, CharSequence text);
}
