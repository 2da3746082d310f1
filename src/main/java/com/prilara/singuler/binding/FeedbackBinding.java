/*
 * Declares a data binding base that carries a FeedbackViewModel field, leaving setViewModel and
 * the view updates to a concrete subclass.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import com.prilara.singuler.app.cleaning.FeedbackViewModel;

public abstract class FeedbackBinding extends ViewDataBinding{
    protected FeedbackViewModel viewModel;

    protected FeedbackBinding(
            Object bindingComponent,
            View root,
            int localFieldCount
    ){
        super(bindingComponent,root,localFieldCount);
    }

    public abstract void setViewModel(FeedbackViewModel viewModel);
}
