/*
 * Declares the base of a header binding that holds a SearchViewModel and one final public title
 * text view; subclasses implement setModel to store the model and bind the view.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.SearchViewModel;

public abstract class HeaderBinding extends ViewDataBinding {

  protected SearchViewModel model;
  
  protected HeaderBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
  }
  public abstract void setModel(SearchViewModel model);

    public final TextView titleText;
}
