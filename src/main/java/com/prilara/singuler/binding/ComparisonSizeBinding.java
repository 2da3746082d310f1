/*
 * Declares the data binding for the view_comparison_size layout: it holds the layout's checkBox
 * and a SizeCriteriaViewModel slot that a subclass fills through setComparisonSize. Both inflate
 * overloads end in ViewDataBinding.inflateInternal.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.SizeCriteriaViewModel;

public abstract class ComparisonSizeBinding extends ViewDataBinding{
    public final CheckBox checkBox;    protected SizeCriteriaViewModel comparisonSize;

    protected ComparisonSizeBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            CheckBox checkBox
    ){
        super(bindingComponent,root,localFieldCount);
        this.checkBox=checkBox;
    }

    public static ComparisonSizeBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ){
        // The three-argument form supplies DataBindingUtil's default component and defers to the
        // four-argument form, which casts the binding that inflateInternal returns for this
        // layout.
        return inflate(
            inflater,
            root,
            attachToRoot,
            android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static ComparisonSizeBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component
    ){
        return (ComparisonSizeBinding)ViewDataBinding.inflateInternal(
        inflater,R.layout.view_comparison_size,root,attachToRoot,component);
    }

    public abstract void setComparisonSize(SizeCriteriaViewModel comparisonSize);
}
