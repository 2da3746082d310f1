/*
 * Holds a layout's Spinner and a HashComparisonViewModel, leaving setViewModel to a subclass.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.HashComparisonViewModel;

public abstract class ComparisonContentBinding extends ViewDataBinding {
    public final Spinner spinner;

    protected HashComparisonViewModel mViewModel;

    protected ComparisonContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Spinner spinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
    }
    public abstract void setViewModel(HashComparisonViewModel ViewModel);

    /**
     * Uses the default binding component, which the four-argument overload then passes along.
     */
    public static ComparisonContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ComparisonContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates view_comparison_content. The cast holds only if that layout's binding is a
        // ComparisonContentBinding; otherwise it throws ClassCastException.
        return ((ComparisonContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_comparison_content, root, attachToRoot, bindingComponent));
    }
}
