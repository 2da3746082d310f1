/*
 * Reads secondSpinner's selected item through ControlBindingAdapters and hands it to setMaxUnit on
 * the bound SizeFilterViewModel whenever the inverse binding reports a change.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;
import com.prilara.singuler.app.cleaning.SizeUnit;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

class MaxUnitListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    MaxUnitListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        Object selectedItem=ControlBindingAdapters.getSelectedItem(binding.secondSpinner);
        SizeFilterViewModel viewModel=binding.mViewModel;
        boolean viewModelNotNull=viewModel != null;
        // With no view model bound, the selection is dropped.
        if (viewModelNotNull) {
            // The cast expects the spinner to hold SizeUnit items; a null selection passes through
            // the cast as null.
            viewModel.setMaxUnit((SizeUnit)selectedItem);
        }
    }
}
