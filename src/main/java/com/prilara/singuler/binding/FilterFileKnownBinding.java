/*
 * Abstract base whose static inflate methods build the binding for R.layout.view_filter_file_known
 * and cast it to this type; the short form passes DataBindingUtil's default component.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;

/**
 * Base for the view_filter_known layout binding. Subclasses keep the FileCategoryItem in viewModel
 * and implement setViewModel.
 */
public abstract class FilterFileKnownBinding extends ViewDataBinding {
    protected com.prilara.singuler.app.cleaning.FileCategoryItem viewModel;


    protected FilterFileKnownBinding(Object bindingComponent, View root, int localFieldCount) {
        // Passes localFieldCount straight to ViewDataBinding; SingleCheckBinding passes 1, for the
        // view model.
        super(bindingComponent, root, localFieldCount);
    }

    public static FilterFileKnownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterFileKnownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the binding built for that layout is not a
        // FilterFileKnownBinding.
        return (FilterFileKnownBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_file_known, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(com.prilara.singuler.app.cleaning.FileCategoryItem viewModel);

}
