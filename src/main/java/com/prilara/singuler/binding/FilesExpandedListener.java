/*
 * Copies sortToggle's checked state into setFilesExpanded on the bound CleaningResultViewModel
 * when the inverse binding fires.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.CleaningResultViewModel;

class FilesExpandedListener implements InverseBindingListener {
    final CleaningResultBinding binding;

    FilesExpandedListener(CleaningResultBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean isEnable = this.binding.sortToggle.isChecked();
        CleaningResultViewModel model = binding.mModel;
        // Skipped while no model is bound, so the toggle state is then not stored anywhere.
        if (model != null) {
            model.setFilesExpanded(isEnable);
        }
    }
}
