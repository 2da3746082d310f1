/*
 * Abstract data binding base for a layout driven by a nullable CleaningProgressViewModel;
 * subclasses implement setViewModel and keep the model in the protected field.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.prilara.singuler.app.cleaning.CleaningProgressViewModel;

public abstract class ContentBinding extends ViewDataBinding {

    protected ContentBinding(Object bindingComponent, View root, int localFieldCount

    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable CleaningProgressViewModel viewModel);

    @Nullable
    protected CleaningProgressViewModel viewModel;
}
