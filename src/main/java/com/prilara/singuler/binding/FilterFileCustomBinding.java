/*
 * Abstract binding type for the view_filter_file_custom layout that holds a TagsCriterion view
 * model. The three-argument inflate supplies DataBindingUtil's default component to the
 * four-argument form, which inflates through inflateInternal and casts the result. The concrete
 * subclass implements setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.TagsCriterion;

public abstract class FilterFileCustomBinding extends ViewDataBinding {
  protected TagsCriterion mViewModel;

  protected FilterFileCustomBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setViewModel(TagsCriterion viewModel);

  public static FilterFileCustomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FilterFileCustomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (FilterFileCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_filter_file_custom, root, attachToRoot, bindingComponent);
  }
}
