/*
 * Abstract binding type for the view_filter_file_exclude layout that holds a CategoryViewModel.
 * The three-argument inflate passes DataBindingUtil's default component to the four-argument form,
 * which inflates through inflateInternal and casts to this type. The concrete subclass implements
 * setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.CategoryViewModel;

public abstract class FilterFileExcludeBinding extends ViewDataBinding {
  protected CategoryViewModel mViewModel;

  protected FilterFileExcludeBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setViewModel(CategoryViewModel viewModel);

  public static FilterFileExcludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FilterFileExcludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (FilterFileExcludeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_file_exclude, root, attachToRoot, bindingComponent);
  }
}
