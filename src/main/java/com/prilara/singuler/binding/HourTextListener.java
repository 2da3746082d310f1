package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

/**
 * Copies secondEditText's committed text into setSecondText. With no view model bound, the text is
 * not stored.
 */
class HourTextListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    HourTextListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        java.lang.CharSequence changeSecondText = binding.secondEditText.getCommittedText();
        TimeCriterion viewModel = binding.mViewModel;
        if (viewModel != null) {
            viewModel.setHour(changeSecondText);
        }
    }
}
