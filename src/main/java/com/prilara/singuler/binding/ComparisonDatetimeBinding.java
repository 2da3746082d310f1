/*
 * Abstract binding type for the view_comparison_datetime layout that holds a TimeCriterion view
 * model. The three-argument inflate passes DataBindingUtil's default component to the
 * four-argument form, which inflates through inflateInternal and casts the result. The concrete
 * subclass supplies setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.TimeCriterion;

public abstract class ComparisonDatetimeBinding extends ViewDataBinding {
    public static ComparisonDatetimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ComparisonDatetimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ComparisonDatetimeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_comparison_datetime, root, attachToRoot, bindingComponent);
    }
    protected ComparisonDatetimeBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setViewModel(TimeCriterion viewModel);
    protected TimeCriterion mViewModel;
}
