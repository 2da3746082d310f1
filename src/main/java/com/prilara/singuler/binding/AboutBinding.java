package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.AboutViewModel;

/**
 * Base for the about view. It exposes no views by name, only the AboutViewModel it holds.
 */
public abstract class AboutBinding extends ViewDataBinding {
    protected AboutViewModel mViewModel;

    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(AboutViewModel ViewModel);

    /**
     * Inflates view_about with the default binding component. The overload's cast holds only if
     * that layout maps to this binding type.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ((AboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_about, root, attachToRoot, bindingComponent));
    }
}
