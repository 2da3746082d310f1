package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FeedbackViewModel;

/**
 * Inverse listener for emailField: its text goes to setEmail on the FeedbackViewModel, and is
 * skipped while none is bound.
 */
class EmailTextListener implements android.databinding.InverseBindingListener{
    final FormBinding binding;

    EmailTextListener(FormBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        String text=android.databinding.adapters.TextViewBindingAdapter.getTextString(binding.emailField);
        FeedbackViewModel viewModel=binding.viewModel;
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setEmail(text);
        }
    }
}
