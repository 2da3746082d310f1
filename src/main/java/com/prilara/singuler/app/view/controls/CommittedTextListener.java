/*
 * Turns committed-text events from an EditTextBindable into an inverse binding change, so that
 * bound data is read back only after commit.
 */
package com.prilara.singuler.app.view.controls;

import android.databinding.InverseBindingListener;

/**
 * OnCommittedTextChangedListener that calls through to an inverse binding listener.
 */
final class CommittedTextListener implements OnCommittedTextChangedListener {
    final InverseBindingListener target;

    CommittedTextListener(InverseBindingListener observer) {
        target = observer;
    }

    @Override
    public void onCommittedTextChanged(EditTextBindable view, CharSequence text) {
        // The committed text is ignored, because the binding reads the value back itself.
        target.onChange();
    }
}
