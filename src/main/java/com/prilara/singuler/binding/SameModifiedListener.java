/*
 * Copies secondaryCheckBox's checked state into the TimeCriterion through setSameModified when
 * data binding reports a change.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

class SameModifiedListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    SameModifiedListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {
        boolean cbSecondChecked = binding.secondaryCheckBox.isChecked();
        TimeCriterion viewModel = binding.mViewModel;
        // The box is read first; with no TimeCriterion bound, the value is dropped.
        if (viewModel != null) {
            viewModel.setSameModified(cbSecondChecked);
        }
    }
}
