package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.prilara.singuler.app.cleaning.CleaningDetailViewModel;

/**
 * Base for the cleaning result summary layout. The subclass supplies the views and sets mModel.
 */
public abstract class CleaningResultFragmentBinding extends ViewDataBinding {

	protected CleaningDetailViewModel mModel;

	protected CleaningResultFragmentBinding(Object bindingComponent, View root,
			int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setViewModel(CleaningDetailViewModel CleaningDetailViewModel);

}
