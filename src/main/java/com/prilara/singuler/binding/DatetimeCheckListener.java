/*
 * Copies primaryCheckBox's checked state into setChecked on the bound TimeCriterion when the
 * inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

class DatetimeCheckListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    DatetimeCheckListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {
        boolean cbFirstChecked = binding.primaryCheckBox.isChecked();
        TimeCriterion viewModel = binding.mViewModel;
        // Skipped while no TimeCriterion is bound, so the check is then not stored anywhere.
        if (viewModel != null) {
            viewModel.setChecked(cbFirstChecked);
        }
    }
}
