/*
 * Copies checkBox's checked state into setFilterEnabled on the bound FileFilterViewModel when the
 * inverse binding fires.
 */
package com.prilara.singuler.binding;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;

class ExcludeCheckListener implements  android.databinding.InverseBindingListener{
    final FilterNameBinding binding;
    ExcludeCheckListener(FilterNameBinding binding){
        this.binding = binding;
    }
    @Override
    public void onChange() {

        boolean viewModelFilterEnabled = binding.checkBox.isChecked();
        FileFilterViewModel viewModel = binding.mViewModel;
        // Skipped while no view model is bound, so the check is then not stored anywhere.
        if (viewModel != null) {
            viewModel.setFilterEnabled(viewModelFilterEnabled);
        }
    }
}
