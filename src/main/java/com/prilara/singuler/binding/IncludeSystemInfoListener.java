/*
 * Copies agreeCheckBox's checked state into setIncludeSystemInfo on the bound FeedbackViewModel
 * when the inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FeedbackViewModel;

class IncludeSystemInfoListener implements android.databinding.InverseBindingListener{
    final FormBinding binding;

    IncludeSystemInfoListener(FormBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        boolean checked=binding.agreeCheckBox.isChecked();
        FeedbackViewModel viewModel=binding.viewModel;
        boolean viewModelNotNull=viewModel != null;
        // Skipped while no FeedbackViewModel is bound, so the check is then not stored anywhere.
        if (viewModelNotNull) {
            viewModel.setIncludeSystemInfo(checked);
        }
    }
}
