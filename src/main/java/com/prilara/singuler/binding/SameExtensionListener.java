/*
 * Sends fourthCheckBox's checked state to the CriteriaItem through setSameExtension when the box
 * changes.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.CriteriaItem;

class SameExtensionListener implements android.databinding.InverseBindingListener{
    final SwitchGroupBinding binding;

    SameExtensionListener(SwitchGroupBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.fourthCheckBox.isChecked();
        CriteriaItem viewModel=binding.viewModel;
        // This is skipped while the binding has no CriteriaItem, so the change is not kept for
        // later.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setSameExtension(checked);
        }
    }
}
