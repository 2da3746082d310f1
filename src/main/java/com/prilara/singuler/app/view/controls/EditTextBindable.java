package com.prilara.singuler.app.view.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.prilara.singuler.R;

/**
 * A text editor that only notifies listeners when its text is committed.
 * Text is committed when the user presses back, switches focus, or when it is
 * changed programatically.
 */
public class EditTextBindable extends EditText {
    private OnCommittedTextChangedListener committedTextListener;
    /**
     * True when there is nothing left to commit. Editing while focused sets it to false.
     */
    private boolean committed = true;

    /**
     * Calls init() after the styled text is applied, so setup there sees the initial text already
     * set.
     */
    public EditTextBindable(Context context) {
        super(context);
        init();
    }

    public EditTextBindable(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
        init();
    }

    public EditTextBindable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyleAttributes(context, attrs);
        init();
    }

    /**
     * Sets the initial text from the first EditTextBindable attribute. The view is not focused
     * during construction, so this change goes through the unfocused path in onTextChanged.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        // Initial text comes from the first EditTextBindable attribute.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EditTextBindable, 0, 0);
        // recycle() is in finally so the TypedArray is released even if setText throws.
        try {
            setText(a.getString(0));
        } finally {
            a.recycle();
        }
    }

    private void init() {
    }

    /**
     * Commits the current text, notifying the listener, if it has not already been committed.
     */
    public void commitPendingText() {
        // Notifies only when there are uncommitted edits, then marks them committed, so focus loss
        // followed by back does not notify twice.
        if (!committed) {
            notifyCommittedText(getText());
            committed = true;
        }
    }

    /**
     * Does not change the commit state. With no listener set this does nothing.
     */
    public void notifyCommittedText(CharSequence currentText) {
        if (committedTextListener != null) {
            committedTextListener.onCommittedTextChanged(this, currentText);
        }
    }

    public CharSequence getCommittedText() {
        return super.getText();
    }

    //
    // If the keyboard is hidden or focus is lost, commit whatever is in the text area right now.
    //

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Calls super first so the view's focus state is updated before the commit runs.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // User committed by changing focus.
        if (!focused) {
            commitPendingText();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Uses the pre-IME hook so back is seen before the keyboard handles it to hide itself.
        // Matching ACTION_UP only commits once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            commitPendingText();
        }
        // Default handling still runs, so the keyboard is still dismissed.
        return super.onKeyPreIme(keyCode, event);
    }

    //
    // We don't notify the committed text listener while the user is typing,
    // only when we choose to commit.
    //

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A change while unfocused is committed, and the listener notified, at once. A change while
        // focused only marks the text as uncommitted.
        if (!isFocused()) {
            // Text has changed 100% programmatically
            committed = false;
            commitPendingText();
        } else {
            // Text has changed but we haven't committed yet, don't notify
            // listener.
            committed = false;
        }
    }

    public void setCommittedText(CharSequence text) {
        // Sets the new text and commits it.
        super.setText(text);
        // If the view is focused, the text change above cleared the flag, so this commit notifies.
        commitPendingText();
    }

    /**
     * Holds a single listener. Each call replaces the previous one, and null clears it.
     */
    public void setOnCommittedTextChangedListener(OnCommittedTextChangedListener listener) {
        committedTextListener = listener;
    }

}
