/*
 * Abstract base for data bindings that hold a ScanViewModel: the protected constructor forwards
 * the component, root and local field count to ViewDataBinding, and each subclass implements
 * setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.prilara.singuler.app.cleaning.ScanViewModel;

/**
 * Base binding of both fragment_search_result variants; holds only the ScanViewModel.
 */
public abstract class SearchResultBinding extends ViewDataBinding {
	protected ScanViewModel viewModel;

	protected SearchResultBinding(Object bindingComponent, View root,
			int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setViewModel(ScanViewModel ScanViewModel);
}
