/*
 * Copies enabledCheckBox's checked state into setAfter on the bound ModifiedDateCriterion whenever
 * the inverse binding reports a change, reading the binding's current view model at that moment
 * rather than keeping its own.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.ModifiedDateCriterion;

class AfterCheckListener implements android.databinding.InverseBindingListener{
             final FilterDatetimeItemBinding binding;

            AfterCheckListener(FilterDatetimeItemBinding binding) {
                this.binding = binding;
            }

            @Override
            public void onChange() {
                boolean checkBoxEnabledCheckBoxIsChecked = binding.enabledCheckBox.isChecked();
                ModifiedDateCriterion viewModel = binding.mViewModel;
                // With no criterion bound yet, the check state is dropped and not stored.
                if (viewModel != null) {
                    viewModel.setAfter(checkBoxEnabledCheckBoxIsChecked);
                }

            }
        }
