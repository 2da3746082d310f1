/*
 * Passes the algorithm spinner's selected item, read through ControlBindingAdapters, to
 * selectAlgorithm on the bound HashComparisonViewModel each time the inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.HashAlgorithmViewModel;
import com.prilara.singuler.app.cleaning.HashComparisonViewModel;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

class AlgorithmSpinnerListener implements android.databinding.InverseBindingListener{
             final SpinnerFilterBindingImpl binding;

            AlgorithmSpinnerListener(SpinnerFilterBindingImpl binding) {
                this.binding = binding;
            }

            @Override
            public void onChange() {
                java.lang.Object spinnerGetSelectedItem = ControlBindingAdapters.getSelectedItem(binding.spinner);
                HashComparisonViewModel viewModel = binding.mViewModel;
                // With no view model bound, the selection is dropped.
                if (viewModel != null) {
                    // The cast expects the spinner to hold HashAlgorithmViewModel items; a null
                    // selection passes through the cast as null.
                    viewModel.selectAlgorithm((HashAlgorithmViewModel) spinnerGetSelectedItem);
                }

            }
        }
