package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FeedbackViewModel;

/**
 * Inverse listener for nameField: its text goes to setContact on the FeedbackViewModel, and is
 * skipped while none is bound.
 */
class ContactTextListener implements android.databinding.InverseBindingListener{
    final FormBinding binding;

    ContactTextListener(FormBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        String text=android.databinding.adapters.TextViewBindingAdapter.getTextString(binding.nameField);
        FeedbackViewModel viewModel=binding.viewModel;
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setContact(text);
        }
    }
}
