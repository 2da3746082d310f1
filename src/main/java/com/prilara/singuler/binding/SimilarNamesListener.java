/*
 * Sends thirdCheckBox's checked state to the CriteriaItem through setSimilarNames on each change
 * reported by data binding.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.CriteriaItem;

class SimilarNamesListener implements android.databinding.InverseBindingListener{
    final SwitchGroupBinding binding;

    SimilarNamesListener(SwitchGroupBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.thirdCheckBox.isChecked();
        CriteriaItem viewModel=binding.viewModel;
        // With no CriteriaItem bound, the value read above is dropped.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setSimilarNames(checked);
        }
    }
}
