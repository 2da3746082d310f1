/*
 * Writes secondCheckBox's checked state to the CriteriaItem through setSameName whenever data
 * binding reports that the box changed.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.CriteriaItem;

class SameNameListener implements android.databinding.InverseBindingListener{
    final SwitchGroupBinding binding;

    SameNameListener(SwitchGroupBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.secondCheckBox.isChecked();
        CriteriaItem viewModel=binding.viewModel;
        // With no CriteriaItem bound, nothing is stored.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setSameName(checked);
        }
    }
}
