/*
 * Abstract base for the size filter binding. inflate builds it from R.layout.view_filter_size, by
 * default with DataBindingUtil's default component, and casts the result to this type.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;

/**
 * Base for the view_filter_size layout binding. The two spinners and the size label come from the
 * subclass constructor and are exposed as public fields. The SizeFilterViewModel is kept in
 * mViewModel.
 */
public abstract class FilterSizeBinding extends ViewDataBinding {
    protected com.prilara.singuler.app.cleaning.SizeFilterViewModel mViewModel;
    // views
    public final android.widget.Spinner firstSpinner;
    public final android.widget.Spinner secondSpinner;
    public final android.widget.TextView sizeLabel;

    /**
     * Calls the ViewDataBinding constructor first, then stores the three views. The fields are
     * final, so each binding keeps the views it was built with.
     */
    protected FilterSizeBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Spinner firstSpinner, android.widget.Spinner secondSpinner, android.widget.TextView sizeLabel) {
        super(bindingComponent, root, localFieldCount);
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.sizeLabel = sizeLabel;
    }

    public static FilterSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the binding built for view_filter_size is not a
        // FilterSizeBinding.
        return (FilterSizeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_size, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(com.prilara.singuler.app.cleaning.SizeFilterViewModel ViewModel);

}
