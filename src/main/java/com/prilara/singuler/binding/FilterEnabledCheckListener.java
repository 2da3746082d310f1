/*
 * Pushes the binding's checkBox state into its FileFilterViewModel as the filter-enabled flag
 * whenever the inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;

class FilterEnabledCheckListener implements android.databinding.InverseBindingListener{
             final CheckBoxFilterBindingImpl binding;

            FilterEnabledCheckListener(CheckBoxFilterBindingImpl binding) {
                this.binding = binding;
            }

            @Override
            public void onChange() {
                boolean checkBoxIsChecked = binding.checkBox.isChecked();
                FileFilterViewModel viewModel = binding.mViewModel;
                // With no view model bound, the new state is dropped.
                if (viewModel != null) {
                    viewModel.setFilterEnabled(checkBoxIsChecked);
                }

            }
        }
