/*
 * Holds a title and a subtitle TextView with a CleaningItemViewModel for subclasses.
 * TwoTextImageBinding fills both views and implements setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.CleaningItemViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView subtitleText;

    protected CleaningItemViewModel mViewModel;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setViewModel(CleaningItemViewModel ViewModel);
}
