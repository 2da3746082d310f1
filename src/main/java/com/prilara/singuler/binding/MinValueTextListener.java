/*
 * Hands secondEdit's committed text to the SizeFilterViewModel through setMinValue, as a
 * CharSequence, when data binding reports a change.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;

class MinValueTextListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    MinValueTextListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        CharSequence committedText=binding.secondEdit.getCommittedText();
        SizeFilterViewModel viewModel=binding.mViewModel;
        // Without a bound view model, the text is read and then dropped.
        boolean viewModelNotNull=viewModel != null;
        if (viewModelNotNull) {
            viewModel.setMinValue(committedText);
        }
    }
}
