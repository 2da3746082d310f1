/*
 * Confirmation dialog for cleaning. Its ConfirmDialogViewModel reports the user's answer through
 * accept, which stores that value as the result and then notifies the dialog's result listener.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ConfirmDialogViewModel;
import com.prilara.singuler.app.cleaning.ValueListener;
import com.prilara.singuler.binding.ConfirmCleanBinding;

public class ConfirmCleanView extends AbstractDialogFragment implements ValueListener {
    private ConfirmDialogViewModel viewModel;

    public ConfirmCleanView() {
        viewModel = new ConfirmDialogViewModel(this);
    }

    @Override
    public View createDialogView(LayoutInflater inflater) {
        // Registered when the view is built, so the model can report back to this dialog.
        viewModel.setConfirmListener(this);
        ConfirmCleanBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_confirm_clean, null, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void accept(Object value) {
        // The value is stored before the notification so that listeners read the new result.
        setResult(value);
        notifyResult();
    }

    @Override
    public Object getResult() {
        return viewModel;
    }

    @Override
    public int getTitleResId() {
        return R.string.confirm_clean_title;
    }
}
