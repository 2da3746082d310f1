/*
 * Writes firstRadio's checked state to the FolderFilterViewModel through setSameFolder when the
 * radio changes; SameFolderNameListener reads secondRadio of the same binding.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.FolderFilterViewModel;

class SameFolderRadioListener implements InverseBindingListener {
    final ComparisonRadioBinding binding;

    SameFolderRadioListener(ComparisonRadioBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean sameFolder = binding.firstRadio.isChecked();
        FolderFilterViewModel viewModel = binding.viewModel;
        // This is skipped while no view model is bound.
        if (viewModel != null) {
            viewModel.setSameFolder(sameFolder);
        }
    }
}
