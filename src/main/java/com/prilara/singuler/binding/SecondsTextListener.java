package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

/**
 * Copies secondsEditText's committed text into the TimeCriterion. With no view model bound, the text
 * is not stored.
 */
class SecondsTextListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    SecondsTextListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        java.lang.CharSequence changeFirstText = binding.secondsEditText.getCommittedText();
        TimeCriterion viewModel = binding.mViewModel;
        boolean hasData = viewModel != null ? true : false;
        if (hasData) {
            viewModel.setSecond(changeFirstText);
        }
    }
}
