/*
 * Abstract binding type for the view_filter_file layout that holds a CompositeFilterViewModel and
 * exposes the layout's FlowLayout as the public itemsLayout field. The three-argument inflate uses
 * DataBindingUtil's default component, and the four-argument form inflates through inflateInternal
 * and casts to this type.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.CompositeFilterViewModel;

import org.apmem.tools.layouts.FlowLayout;

public abstract class FilterFileBinding extends ViewDataBinding {
  protected CompositeFilterViewModel mViewModel;
  /**
   * Set once in the constructor from a view that the subclass maps; FilterFileBindingImpl passes
   * bindings[4].
   */
  public final FlowLayout itemsLayout;

  protected FilterFileBinding(Object _bindingComponent, View _root, int _localFieldCount
    , FlowLayout itemsLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsLayout = itemsLayout;
  }
  public abstract void setViewModel(CompositeFilterViewModel viewModel);

  public static FilterFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FilterFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (FilterFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_file, root, attachToRoot, bindingComponent);
  }
}
