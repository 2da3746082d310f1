package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.prilara.singuler.app.cleaning.ConfirmDialogViewModel;

/**
 * Base for the clean confirmation panel. The subclass supplies the views and sets mModel.
 */
public abstract class ConfirmCleanBinding extends ViewDataBinding {

	protected ConfirmDialogViewModel mModel;

	protected ConfirmCleanBinding(Object bindingComponent, View root,
			int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setViewModel(ConfirmDialogViewModel ConfirmDialogViewModel);

}
