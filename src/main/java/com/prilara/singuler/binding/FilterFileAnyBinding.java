/*
 * Binds the view_filter_file_any layout, which has no view fields, to an AnyFileItem, leaving
 * setViewModel to a subclass.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.AnyFileItem;

public abstract class FilterFileAnyBinding extends ViewDataBinding {
    protected AnyFileItem mViewModel;

    protected FilterFileAnyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(AnyFileItem ViewModel);

    /**
     * Uses the default binding component and delegates to the four-argument form.
     */
    public static FilterFileAnyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FilterFileAnyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the layout's binding is not a
        // FilterFileAnyBinding.
        return ((FilterFileAnyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_file_any, root, attachToRoot, bindingComponent));
    }
}
