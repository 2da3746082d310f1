package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Same bindings as FragmentSearchResultBinding, for the w1024dp layout, whose views carry the same
 * tags.
 */
public class FragmentSearchResultW1024dpBinding extends FragmentSearchResultBinding {

    public FragmentSearchResultW1024dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
