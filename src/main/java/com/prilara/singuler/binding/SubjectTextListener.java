package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FeedbackViewModel;

/**
 * Inverse listener for subjectField: its text goes to setSubject on the FeedbackViewModel, and is
 * skipped while none is bound.
 */
class SubjectTextListener implements android.databinding.InverseBindingListener{
    final FormBinding binding;

    SubjectTextListener(FormBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        String text=android.databinding.adapters.TextViewBindingAdapter.getTextString(binding.subjectField);
        FeedbackViewModel viewModel=binding.viewModel;
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setSubject(text);
        }
    }
}
