/*
 * Passes filterEdit's committed text to setMaxValue on the bound SizeFilterViewModel whenever the
 * inverse binding reports that the text changed.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.SizeFilterViewModel;

class MaxValueTextListener implements android.databinding.InverseBindingListener{
    final ViewFilterBinding binding;

    MaxValueTextListener(ViewFilterBinding binding){
        this.binding=binding;
    }

    @Override
    public void onChange(){
        CharSequence committedText=binding.filterEdit.getCommittedText();
        SizeFilterViewModel viewModel=binding.mViewModel;
        boolean viewModelNotNull=viewModel != null;
        // Without a bound view model the committed text is ignored and nothing is stored.
        if (viewModelNotNull) {
            viewModel.setMaxValue(committedText);
        }
    }
}
