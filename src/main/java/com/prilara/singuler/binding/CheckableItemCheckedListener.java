package com.prilara.singuler.binding;

import android.databinding.InverseBindingListener;

import com.prilara.singuler.app.cleaning.ItemViewModel;

/**
 * Copies the checkbox state into the ItemViewModel held by CheckableItemBinding.
 */
class CheckableItemCheckedListener implements InverseBindingListener {
  
    final CheckableItemBinding binding;
  
    CheckableItemCheckedListener(CheckableItemBinding binding) {
        this.binding = binding;
       }
  @Override
  public void onChange() {
        boolean checkBoxChecked = binding.checkBox.isChecked();
        com.prilara.singuler.app.cleaning.ItemViewModel item = binding.model;
        boolean itemJavaLangObjectNull = (item) != (null);
        // With no model bound, the change is dropped and the checkbox keeps its new state.
        if (itemJavaLangObjectNull) {
            item.setSelected(((checkBoxChecked) ? true : false));
        }
  }
}
