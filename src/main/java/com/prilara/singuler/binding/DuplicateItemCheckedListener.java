/*
 * Writes a checkbox change back into the binding's current model by reading the checkbox state and
 * passing it to setSelected; when no model is bound, the change is ignored.
 */
package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.ItemViewModel;

class DuplicateItemCheckedListener implements InverseBindingListener {
  
    final DuplicateItemBindingImpl binding;
  
    DuplicateItemCheckedListener(DuplicateItemBindingImpl binding) {
        this.binding = binding;
       }
  @Override
  public void onChange() {
        boolean checkBoxChecked = binding.checkBox.isChecked();
        com.prilara.singuler.app.cleaning.ItemViewModel item = binding.model;
        if (item != null) {
            item.setSelected(checkBoxChecked);
        }
  }
}
