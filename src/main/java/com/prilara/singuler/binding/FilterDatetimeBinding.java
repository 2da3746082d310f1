/*
 * Holds a date filter layout's CheckBox and Button with a ModifiedDateCriterion, leaving
 * setViewModel to a subclass. FilterDatetimeItemBinding extends it and supplies both views from
 * its mapped array.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ModifiedDateCriterion;

public abstract class FilterDatetimeBinding extends ViewDataBinding {
    public final CheckBox checkBox;

    public final Button button;

    protected ModifiedDateCriterion mViewModel;

    protected FilterDatetimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , Button button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.button = button;
    }
    public abstract void setViewModel(ModifiedDateCriterion ViewModel);

    /**
     * Uses the default binding component and delegates to the four-argument form.
     */
    public static FilterDatetimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FilterDatetimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates view_filter_datetime. The cast fails with ClassCastException if that layout's
        // binding is not a FilterDatetimeBinding.
        return ((FilterDatetimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_datetime, root, attachToRoot, bindingComponent));
    }
}
