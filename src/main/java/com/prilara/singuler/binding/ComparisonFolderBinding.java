/*
 * Abstract base for the binding of the view_comparison_folder layout. Its inflate methods build
 * the concrete binding through data binding. Subclasses implement setViewModel and keep the
 * FolderFilterViewModel in viewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;

public abstract class ComparisonFolderBinding extends ViewDataBinding {
    protected com.prilara.singuler.app.cleaning.FolderFilterViewModel viewModel;


    protected ComparisonFolderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ComparisonFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComparisonFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the binding built for view_comparison_folder is not a
        // ComparisonFolderBinding.
        return (ComparisonFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_comparison_folder, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(com.prilara.singuler.app.cleaning.FolderFilterViewModel viewModel);

}
