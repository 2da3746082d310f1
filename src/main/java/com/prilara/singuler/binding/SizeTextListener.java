/*
 * Passes editText's committed text, as a CharSequence, to comparisonSize.setSize when the text
 * changes.
 */
package com.prilara.singuler.binding;

class SizeTextListener implements android.databinding.InverseBindingListener {
    final ComparisonSizeBindingImpl binding;

    SizeTextListener(ComparisonSizeBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        java.lang.CharSequence callbackArg0 = binding.editText.getCommittedText();

        com.prilara.singuler.app.cleaning.SizeCriteriaViewModel comparisonSize = binding.comparisonSize;
        // The text is read even when no comparisonSize is bound; only the store is skipped.
        if (comparisonSize != null) {
            comparisonSize.setSize(callbackArg0);
        }
    }
}
