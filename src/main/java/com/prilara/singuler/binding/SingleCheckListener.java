/*
 * Writes the SingleCheckBinding check box's state into the bound model through setFilterEnabled
 * whenever data binding reports a change. It does nothing while no model is bound.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;

class SingleCheckListener implements InverseBindingListener {
    final SingleCheckBinding binding;

    SingleCheckListener(SingleCheckBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean checked = binding.checkBox.isChecked();
        FileFilterViewModel viewModel = binding.viewModel;
        if (viewModel != null) {
            viewModel.setFilterEnabled(checked);
        }
    }
}
