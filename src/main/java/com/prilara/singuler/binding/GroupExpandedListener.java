/*
 * Copies toggleButton's checked state into setExpanded on the bound ResultGroup when the inverse
 * binding fires.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.ResultGroup;

class GroupExpandedListener implements InverseBindingListener {
    final DuplicateGroupBinding binding;

    GroupExpandedListener(DuplicateGroupBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean workingExpanded = this.binding.toggleButton.isChecked();
        ResultGroup model = binding.mModel;
        // Skipped while no ResultGroup is bound, so the toggle state is then not stored anywhere.
        if (model != null) {
            model.setExpanded(workingExpanded);
        }
    }
}
