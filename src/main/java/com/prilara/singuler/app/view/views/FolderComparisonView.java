/*
 * Displays one folder entry in a comparison list: the constructor inflates a data-binding layout
 * into this RelativeLayout, and setViewModel hands the FolderFilterViewModel to that binding.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.FolderFilterViewModel;
import com.prilara.singuler.binding.ComparisonFolderBinding;

public class FolderComparisonView extends RelativeLayout implements ComparisonItemView<FolderFilterViewModel> {

	public FolderComparisonView(Context context) {
		super(context);
		initBinding();
	}

	private void initBinding() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = ComparisonFolderBinding.inflate(inflater, this, true);
		// Full parent width with content height; a parent may still replace these params when it
		// adds the view.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setViewModel(FolderFilterViewModel viewModel) {
		binding.setViewModel(viewModel);
	}

	private ComparisonFolderBinding binding;
}
