/*
 * Copies firstCheckBox's checked state into the CriteriaItem through setChecked when data binding
 * reports a change.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.CriteriaItem;

class NameCheckListener implements android.databinding.InverseBindingListener{
    final SwitchGroupBinding binding;

    NameCheckListener(SwitchGroupBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.firstCheckBox.isChecked();
        CriteriaItem viewModel=binding.viewModel;
        // The box is still read when no CriteriaItem is bound; only the write is skipped.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setChecked(checked);
        }
    }
}
