package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

/**
 * Copies hourEditText's committed text into setHour. With no view model bound, the text is
 * not stored.
 */
class HourTextListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    HourTextListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        java.lang.CharSequence changeSecondText = binding.hourEditText.getCommittedText();
        TimeCriterion viewModel = binding.mViewModel;
        boolean hasData = viewModel != null ? true : false;
        if (hasData) {
            viewModel.setHour(changeSecondText);
        }
    }
}
