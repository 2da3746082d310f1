package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TagsCriterion;

/**
 * Copies textField's committed text into setTags. With no view model bound, the text stays
 * in the field only.
 */
class CustomTextListener implements  android.databinding.InverseBindingListener{
    final FilterFileCustomBindingImpl binding;
    CustomTextListener(FilterFileCustomBindingImpl binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        java.lang.CharSequence textFieldCommitted = binding.textField.getCommittedText();
        TagsCriterion viewModel = binding.mViewModel;
        if (viewModel != null) {
            viewModel.setTags(textFieldCommitted);
        }
    }
}
