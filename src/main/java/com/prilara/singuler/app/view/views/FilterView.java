/*
 * Shows a composite file filter: the constructor inflates a data-binding layout, and setViewModel
 * binds the CompositeFilterViewModel, then rebuilds the FlowLayout pane with one child view per
 * filter item. The child view is chosen by the item's runtime type, FileCategoryItem, AnyFileItem
 * or TagsCriterion; items of any other type get no view. Each child is built with the Activity
 * found by getActivity, sized to its content and given its item as view model.
 */
package com.prilara.singuler.app.view.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.AnyFileItem;
import com.prilara.singuler.app.cleaning.CompositeFilterViewModel;
import com.prilara.singuler.app.cleaning.FileFilterViewModel;
import com.prilara.singuler.app.cleaning.TagsCriterion;
import com.prilara.singuler.app.cleaning.FileCategoryItem;
import com.prilara.singuler.binding.FilterFileBinding;

import org.apmem.tools.layouts.FlowLayout;

public class FilterView extends RelativeLayout implements FilterItemView<CompositeFilterViewModel> {

	public FilterView(Context context) {
		super(context);
		initBinding();
	}

	private void initBinding() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = FilterFileBinding.inflate(inflater, this, true);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public Activity getActivity() {
		Context context;
		// Unwraps ContextWrapper layers until an Activity turns up; if the chain ends without one
		// the result is null, which is then what the child views below receive.
		for (context = getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
		}
		return null;
	}

	@Override
	public void setViewModel(CompositeFilterViewModel viewModel) {
		binding.setViewModel(viewModel);
		FlowLayout pane = (FlowLayout) binding.getRoot().findViewById(R.id.view_filter_file_items_layout);
		// A recycled row still holds the views of the model it showed before.
		pane.removeAllViews();
		for (FileFilterViewModel item : viewModel.getItems()) {
			RelativeLayout control = null;
			FileFilterItemView view = null;
			// The first matching type check decides the child view; an item that matches none
			// leaves control null and is skipped below.
			if (item instanceof FileCategoryItem) {
				view = new KnownFileFilterView(getActivity());
				control = (RelativeLayout) view;
			}
			else if (item instanceof AnyFileItem) {
				view = new AnyFileItemView(getActivity());
				control = (RelativeLayout) view;
			}
			else if (item instanceof TagsCriterion) {
				view = new CustomFileFilterView(getActivity());
				control = (RelativeLayout) view;
			}
			if (null != control) {
				// FlowLayout needs its own LayoutParams type; these replace any params the child
				// gave itself and size it to its content.
				control.setLayoutParams(new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				view.setViewModel(item);
				pane.addView(control);
			}
		}
	}
	private FilterFileBinding binding;
}
