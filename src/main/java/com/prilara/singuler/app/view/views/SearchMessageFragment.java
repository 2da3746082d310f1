/*
 * Shows a one-button message dialog. The fragment's parameter is shown as the message text, and
 * the OK button calls notifyResult without setting any result.
 */
package com.prilara.singuler.app.view.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilara.singuler.R;

/**
 * Shows the message it is given. OK closes it with no result.
 */
public class SearchMessageFragment extends AbstractDialogFragment implements View.OnClickListener {
    @Override
    public View createDialogView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_search_message, null);
        TextView messageView = (TextView) rootView.findViewById(R.id.view_search_message_text);
        // The parameter must be a String, because any other type makes this cast throw
        // ClassCastException.
        messageView.setText((String) getParameter());
        Button okButton = (Button) rootView.findViewById(R.id.view_search_message_ok);
        okButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        notifyResult();
    }
}
