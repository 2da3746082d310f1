/*
 * Copies the binding's checkBox state into its ComparisonViewModel through setChecked each time
 * the inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.ComparisonViewModel;

class ComparisonCheckListener implements android.databinding.InverseBindingListener{
             final SpinnerFilterBindingImpl binding;

            ComparisonCheckListener(SpinnerFilterBindingImpl binding) {
                this.binding = binding;
            }

            @Override
            public void onChange() {
                boolean checkBoxIsChecked = binding.checkBox.isChecked();
                ComparisonViewModel viewModel = binding.mViewModel;
                // With no view model bound, the new state is dropped.
                if (viewModel != null) {
                    viewModel.setChecked(checkBoxIsChecked);
                }

            }
        }
