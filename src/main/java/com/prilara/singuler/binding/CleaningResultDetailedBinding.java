package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.prilara.singuler.app.cleaning.CleaningResultViewModel;

/**
 * Base for the detailed cleaning result layout with the item list and its sort button. The
 * subclass supplies the views and sets mModel.
 */
public abstract class CleaningResultDetailedBinding extends ViewDataBinding {
	public final RecyclerView recyclerView;
	public final ImageButton sortButton;

	protected CleaningResultViewModel mModel;


	protected CleaningResultDetailedBinding(Object bindingComponent, View root,
			int localFieldCount, RecyclerView recyclerView, ImageButton sortButton) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
		this.sortButton = sortButton;
	}

	public abstract void setViewModel(CleaningResultViewModel CleaningResultViewModel);

}
