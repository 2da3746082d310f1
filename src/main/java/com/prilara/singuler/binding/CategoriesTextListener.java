/*
 * Passes editText's committed text to setCategories on the bound CategoryViewModel whenever the
 * inverse binding reports that the text changed.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.CategoryViewModel;

class CategoriesTextListener implements InverseBindingListener {
    final FilterNameBinding binding;

    CategoriesTextListener(FilterNameBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        java.lang.CharSequence committedText = binding.editText.getCommittedText();
        CategoryViewModel viewModel = binding.mViewModel;
        // Without a bound view model the committed text is ignored and nothing is stored.
        if (viewModel != null) {
            viewModel.setCategories(committedText);
        }
    }
}
