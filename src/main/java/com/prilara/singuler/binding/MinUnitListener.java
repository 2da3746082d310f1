/*
 * Passes the unit chosen in firstSpinner to the SizeFilterViewModel as its minimum unit when the
 * selection changes.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;
import com.prilara.singuler.app.cleaning.SizeUnit;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

class MinUnitListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    MinUnitListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        Object selectedItem=ControlBindingAdapters.getSelectedItem(binding.firstSpinner);
        SizeFilterViewModel viewModel=binding.mViewModel;
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            // A null selection passes through the cast as null, while an item that is not a
            // SizeUnit throws ClassCastException here.
            viewModel.setMinUnit((SizeUnit)selectedItem);
        }
    }
}
