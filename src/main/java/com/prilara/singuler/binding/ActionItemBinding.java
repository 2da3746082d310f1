package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ActionItem;

/**
 * Base for a popup action row. It exposes no views by name, only the ActionItem it holds.
 */
public abstract class ActionItemBinding extends ViewDataBinding {
    protected ActionItem mViewModel;

    protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ActionItem ViewModel);

    /**
     * Inflates view_duplicate_item_menu_item with the default binding component. The overload's cast holds only if
     * that layout maps to this binding type.
     */
    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ((ActionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_duplicate_item_menu_item, root, attachToRoot, bindingComponent));
    }
}
