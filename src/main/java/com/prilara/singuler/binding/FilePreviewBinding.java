package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ItemListViewModel;

/**
 * Base for the file preview header. It exposes no views by name, only the ItemListViewModel it
 * holds.
 */
public abstract class FilePreviewBinding extends ViewDataBinding {
    protected ItemListViewModel mViewModel;

    protected FilePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ItemListViewModel ViewModel);

    /**
     * Inflates view_duplicate_item_preview with the default binding component. The overload's cast holds only if
     * that layout maps to this binding type.
     */
    public static FilePreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FilePreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ((FilePreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_duplicate_item_preview, root, attachToRoot, bindingComponent));
    }
}
