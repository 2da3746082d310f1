/*
 * Copies tertiaryCheckBox's checked state into setTolerance on the bound TimeCriterion when the
 * inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

class DatetimeToleranceListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    DatetimeToleranceListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {
        boolean cbThirdCheched = binding.tertiaryCheckBox.isChecked();
        TimeCriterion viewModel = binding.mViewModel;
        // Skipped while no TimeCriterion is bound, so the check is then not stored anywhere.
        if (viewModel != null) {
            viewModel.setTolerance(cbThirdCheched);
        }
    }
}
