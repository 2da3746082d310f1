/*
 * Abstract base for the binding of the view_comparison_name layout. Its inflate methods build the
 * concrete binding through data binding. Subclasses implement setViewModel and keep the
 * CriteriaItem in viewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;

public abstract class ComparisonNameBinding extends ViewDataBinding {
    protected com.prilara.singuler.app.cleaning.CriteriaItem viewModel;


    protected ComparisonNameBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ComparisonNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComparisonNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the binding built for view_comparison_name is not a
        // ComparisonNameBinding.
        return (ComparisonNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_comparison_name, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(com.prilara.singuler.app.cleaning.CriteriaItem ViewModel);

}
