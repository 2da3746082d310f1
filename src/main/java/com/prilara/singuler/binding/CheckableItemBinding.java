package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds an ItemViewModel row of the w400dp layout, which also has a details container (slot 8 of
 * the 9-entry bindings array); the other views and bindings are those of DuplicateItemBindingImpl.
 */
public class CheckableItemBinding extends DuplicateItemBindingImpl {

    public CheckableItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        this.detailsContainer.setTag(null);
    }
}
