/*
 * Copies checkBox2's checked state to comparisonSize.setTolerance; SizeCheckListener handles
 * checkBox on the same binding.
 */
package com.prilara.singuler.binding;

class SizeToleranceListener implements android.databinding.InverseBindingListener {
    final ComparisonSizeBindingImpl binding;

    SizeToleranceListener(ComparisonSizeBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean callbackArg0 = binding.checkBox2.isChecked();

        com.prilara.singuler.app.cleaning.SizeCriteriaViewModel comparisonSize = binding.comparisonSize;
        // With no model bound, the value is not stored.
        if (comparisonSize != null) {
            comparisonSize.setTolerance(callbackArg0);
        }
    }
}
