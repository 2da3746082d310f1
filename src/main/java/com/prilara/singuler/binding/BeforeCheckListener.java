/*
 * Writes checkBox's checked state back into the binding's ModifiedDateCriterion as its Before
 * value when the box changes.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.ModifiedDateCriterion;

class BeforeCheckListener implements android.databinding.InverseBindingListener{
             final FilterDatetimeItemBinding binding;

            BeforeCheckListener(FilterDatetimeItemBinding binding) {
                this.binding = binding;
            }

            @Override
            public void onChange() {
                boolean checkBoxIsChecked = binding.checkBox.isChecked();
                ModifiedDateCriterion viewModel = binding.mViewModel;
                // With no view model bound, the change is dropped.
                if (viewModel != null) {
                    viewModel.setBefore(checkBoxIsChecked);
                }

            }
        }
