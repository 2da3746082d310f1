/*
 * Inverse-binding listener that copies the checked state of a FilterFileCustomBindingImpl's
 * checkbox into its bound view model through setFilterEnabled.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;

class CustomCheckedListener implements  android.databinding.InverseBindingListener{
    final FilterFileCustomBindingImpl binding;
    CustomCheckedListener(FilterFileCustomBindingImpl binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        boolean checkBoxEnabled = binding.checkBox.isChecked();
        FileFilterViewModel viewModel = binding.mViewModel;
        // With no view model bound, the toggle stays in the checkbox only.
        if (viewModel != null) {
            viewModel.setFilterEnabled(checkBoxEnabled);
        }
    }
}
