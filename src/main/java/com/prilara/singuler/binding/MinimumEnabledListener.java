/*
 * Writes thirdCheckBox's checked state to the SizeFilterViewModel through setMinimumEnabled each
 * time data binding reports that the box changed.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;

class MinimumEnabledListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    MinimumEnabledListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.thirdCheckBox.isChecked();
        SizeFilterViewModel viewModel=binding.mViewModel;
        // Nothing is stored while no view model is bound.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setMinimumEnabled(checked);
        }
    }
}
