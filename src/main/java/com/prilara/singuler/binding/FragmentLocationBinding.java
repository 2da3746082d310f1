/*
 * Declares the base of a location-criterion binding: it holds the LocationCriterion model and
 * final public references to a title text view and a recycler view. Storing the model and
 * scheduling a rebind are left to a subclass's setModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.LocationCriterion;

public abstract class FragmentLocationBinding extends ViewDataBinding {

  protected LocationCriterion model;
  
  protected FragmentLocationBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
        this.recyclerView = recyclerView;
  }
  public abstract void setModel(LocationCriterion model);

    public final TextView titleText;
        public final RecyclerView recyclerView;
}
