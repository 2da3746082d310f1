/*
 * Copies the ComparisonRadioBinding check box's state into the bound model through setChecked when
 * data binding reports a change. While no model is bound, the change is dropped.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.ComparisonViewModel;

class FolderCheckListener implements InverseBindingListener {
    final ComparisonRadioBinding binding;

    FolderCheckListener(ComparisonRadioBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean checked = binding.checkBox.isChecked();
        ComparisonViewModel viewModel = binding.viewModel;
        if (viewModel != null) {
            viewModel.setChecked(checked);
        }
    }
}
