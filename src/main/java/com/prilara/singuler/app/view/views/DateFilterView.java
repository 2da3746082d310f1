/*
 * Shows the editing row for a modified-date filter criterion: the constructor inflates a
 * data-binding layout into this RelativeLayout, and setViewModel hands the ModifiedDateCriterion
 * to that binding.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.ModifiedDateCriterion;
import com.prilara.singuler.binding.FilterDatetimeBinding;

public class DateFilterView extends RelativeLayout implements FilterItemView<ModifiedDateCriterion> {

	private FilterDatetimeBinding binding;

	public DateFilterView(Context context) {
		super(context);
		inflateBinding();
	}

	private void inflateBinding() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this view as parent with attach set to true makes the inflated layout its child,
		// so no addView call is needed.
		binding = FilterDatetimeBinding.inflate(inflater, this, true);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setViewModel(ModifiedDateCriterion viewModel) {
		binding.setViewModel(viewModel);
	}
}
