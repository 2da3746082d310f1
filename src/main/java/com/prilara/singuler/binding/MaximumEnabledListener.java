/*
 * Writes secondCheckBox's checked state to the bound SizeFilterViewModel through setMaximumEnabled
 * each time data binding reports that the box changed.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;

class MaximumEnabledListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    MaximumEnabledListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.secondCheckBox.isChecked();
        SizeFilterViewModel viewModel=binding.mViewModel;
        // With no view model bound, the value read above is dropped.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setMaximumEnabled(checked);
        }
    }
}
