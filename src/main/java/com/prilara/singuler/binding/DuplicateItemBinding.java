/*
 * Declares the common shape of a duplicate-item row binding: the protected ItemViewModel it shows,
 * plus final public references to the row's checkbox, text views, menu button, containers and
 * image, each filled once in the constructor. Subclasses map the views from a layout and implement
 * setModel to store the model and schedule a rebind.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.ItemViewModel;

public abstract class DuplicateItemBinding extends ViewDataBinding {

  protected ItemViewModel model;
  
  protected DuplicateItemBinding(Object bindingComponent, View root, int localFieldCount
        , CheckBox checkBox, TextView dateText, ImageButton menuButton
        , TextView nameText, LinearLayout nameContainer, LinearLayout detailsContainer
        , TextView countText, ImageView imageView) {
    // localFieldCount is passed to ViewDataBinding and sets how many observed objects the subclass
    // can register.
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
        this.dateText = dateText;
        this.menuButton = menuButton;
        this.nameText = nameText;
        this.nameContainer = nameContainer;
        this.detailsContainer = detailsContainer;
        this.countText = countText;
        this.imageView = imageView;
  }
  public abstract void setModel(ItemViewModel model);

    public final CheckBox checkBox;
        public final TextView dateText;
        public final ImageButton menuButton;
        public final TextView nameText;
        public final LinearLayout nameContainer;
        public final LinearLayout detailsContainer;
        public final TextView countText;
        public final ImageView imageView;
}
