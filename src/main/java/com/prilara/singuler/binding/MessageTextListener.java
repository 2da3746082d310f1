/*
 * Copies noteField's text, as a String, into the FeedbackViewModel's message when data binding
 * reports an edit.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FeedbackViewModel;

class MessageTextListener implements android.databinding.InverseBindingListener{
    final FormBinding binding;

    MessageTextListener(FormBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        String text=android.databinding.adapters.TextViewBindingAdapter.getTextString(binding.noteField);
        FeedbackViewModel viewModel=binding.viewModel;
        // With no view model bound, the text is read but not stored.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setMessage(text);
        }
    }
}
