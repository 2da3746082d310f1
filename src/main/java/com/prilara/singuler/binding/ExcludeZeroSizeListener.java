/*
 * Copies filterCheckBox's checked state into setExcludeZeroSize on the bound SizeFilterViewModel
 * when the inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;

class ExcludeZeroSizeListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    ExcludeZeroSizeListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.filterCheckBox.isChecked();
        SizeFilterViewModel viewModel=binding.mViewModel;
        boolean viewModelNotNull=viewModel != null;
        // Skipped while no SizeFilterViewModel is bound, so the check is then not stored anywhere.
        if (viewModelNotNull) {
            viewModel.setExcludeZeroSize(checked);
        }
    }
}
