package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.TimeCriterion;

/**
 * Copies thirdEditText's committed text into setThirdText. With no view model bound, the text is
 * not stored.
 */
class MinuteTextListener implements  android.databinding.InverseBindingListener{
    final ComparisonFieldsBinding binding;
    MinuteTextListener(ComparisonFieldsBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        java.lang.CharSequence changeThirdText = binding.thirdEditText.getCommittedText();
        TimeCriterion viewModel = binding.mViewModel;
        if (viewModel != null) {
            viewModel.setMinute(changeThirdText);
        }
    }
}
