package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ComparisonListViewModel;

/**
 * Base for the comparisons view binding. Exposes the RecyclerView and holds the model set through
 * setViewModel.
 */
public abstract class ComparisonsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected ComparisonsBinding(Object bindingComponent, View root, int localFieldCount

            , @NonNull RecyclerView recycler_view) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recycler_view;
    }

    public abstract void setViewModel(@Nullable ComparisonListViewModel viewModel);

    @NonNull
    public static ComparisonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ComparisonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes R.layout.view_comparisons is mapped to a ComparisonsBinding subclass; any
        // other mapping fails with a ClassCastException.
        return (ComparisonsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_comparisons, root, attachToRoot, bindingComponent);
    }

    @Nullable
    protected ComparisonListViewModel viewModel;
}
