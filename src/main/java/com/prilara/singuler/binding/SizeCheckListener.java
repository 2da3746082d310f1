/*
 * Writes checkBox's checked state to the binding's comparisonSize model through setChecked when
 * data binding reports that the box changed.
 */
package com.prilara.singuler.binding;

class SizeCheckListener implements android.databinding.InverseBindingListener {
    final ComparisonSizeBindingImpl binding;

    SizeCheckListener(ComparisonSizeBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean callbackArg0 = binding.checkBox.isChecked();

        com.prilara.singuler.app.cleaning.ComparisonViewModel comparisonSize = binding.comparisonSize;
        // This is skipped while comparisonSize is null.
        if (comparisonSize != null) {
            comparisonSize.setChecked(callbackArg0);
        }
    }
}
