/*
 * Writes secondRadio's checked state to the FolderFilterViewModel through setSameFolderName
 * whenever data binding reports that the radio changed.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.FolderFilterViewModel;

class SameFolderNameListener implements InverseBindingListener {
    final ComparisonRadioBinding binding;

    SameFolderNameListener(ComparisonRadioBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean sameFolderName = binding.secondRadio.isChecked();
        FolderFilterViewModel viewModel = binding.viewModel;
        // With no view model bound, the radio's state is not stored.
        if (viewModel != null) {
            viewModel.setSameFolderName(sameFolderName);
        }
    }
}
