package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.prilara.singuler.app.cleaning.FileDetailViewModel;

/**
 * Base for one metadata row of the file preview. It exposes no views by name, only the
 * FileDetailViewModel it holds.
 */
public abstract class FileDescriptionItemBinding extends ViewDataBinding {
    protected FileDetailViewModel mViewModel;

    protected FileDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(FileDetailViewModel ViewModel);
}
