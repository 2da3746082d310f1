package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

/**
 * Copies minuteEditText's committed text into setMinute. With no view model bound, the text is
 * not stored.
 */
class MinuteTextListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    MinuteTextListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        java.lang.CharSequence changeThirdText = binding.minuteEditText.getCommittedText();
        TimeCriterion viewModel = binding.mViewModel;
        boolean hasData = viewModel != null ? true : false;
        if (hasData) {
            viewModel.setMinute(changeThirdText);
        }
    }
}
