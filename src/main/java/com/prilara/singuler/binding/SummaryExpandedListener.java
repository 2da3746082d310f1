/*
 * Writes detailToggle's checked state to the CleaningResultViewModel through setSummaryExpanded
 * when the toggle changes.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.CleaningResultViewModel;

class SummaryExpandedListener implements InverseBindingListener {
    final CleaningResultBinding binding;

    SummaryExpandedListener(CleaningResultBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean isEnable = this.binding.detailToggle.isChecked();
        CleaningResultViewModel model = binding.mModel;
        // While no model is bound, the toggle's state is read and dropped.
        if (model != null) {
            model.setSummaryExpanded(isEnable);
        }
    }
}
