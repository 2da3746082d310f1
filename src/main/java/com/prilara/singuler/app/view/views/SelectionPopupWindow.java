/*
 * Builds a modal list popup anchored to a view and driven by a ResultActions model: the first
 * entry of the actions list is shown as a file preview header, every later entry as an action row.
 * The constructor rejects null arguments, sizes the popup to 300 dp wide and content height, and
 * installs ItemAdapter plus an ItemClickListener that runs the tapped entry and dismisses the
 * popup. ItemAdapter reuses rows through view tags holding either a PreviewHolder or an
 * ItemBindingHolder.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prilara.singuler.app.cleaning.ActionItem;
import com.prilara.singuler.app.cleaning.BaseActionItem;
import com.prilara.singuler.app.cleaning.ItemListViewModel;
import com.prilara.singuler.app.cleaning.ResultActions;
import com.prilara.singuler.binding.ActionItemBinding;

import java.util.List;

public class SelectionPopupWindow extends ListPopupWindow {
	public SelectionPopupWindow(Context context, View anchor, ResultActions viewModel) {
		super(context);
		if (null == anchor)
			throw new IllegalArgumentException("anchor");
		if (null == viewModel)
			throw new IllegalArgumentException("viewModel");
		ItemAdapter adapter = new ItemAdapter(context, viewModel.getActions());
		setAnchorView(anchor);
		setModal(true);
		// 300 dp converted to pixels for the current display density; at density 2.0 this is 600
		// px.
		setContentWidth(dpToPx(context, 300));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAdapter(adapter);
		setOnItemClickListener(new ItemClickListener(this, viewModel));
	}

	private int dpToPx(Context context, int dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	class ItemBindingHolder {

		public ItemBindingHolder(ActionItemBinding binding) {
			if (null == binding)
				throw new IllegalArgumentException("binding");
			this.binding = binding;
		}

		public void bind(ActionItem item) {
			binding.setViewModel(item);
		}

		private ActionItemBinding binding;
	}

	class ItemAdapter extends ArrayAdapter<BaseActionItem> {

		private View createItemView(int position) {
			ActionItemBinding binding = ActionItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
			View result = binding.getRoot();
			ItemBindingHolder holder = new ItemBindingHolder(binding);
			result.setTag(holder);
			// This cast requires every entry after the first to be an ActionItem.
			holder.bind((ActionItem) items.get(position));
			return result;
		}

		private View createHeaderView() {
			FilePreviewView result = new FilePreviewView(getContext());
			PreviewHolder holder = new PreviewHolder(result);
			result.setTag(holder);
			// Index 0 is read as the preview model, so the first list entry must be an
			// ItemListViewModel.
			holder.bind((ItemListViewModel) items.get(0));

			return result;
		}

		private View bindItemView(View view, int position) {
			ItemBindingHolder holder = (ItemBindingHolder) view.getTag();
			holder.bind((ActionItem) items.get(position));
			return view;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep header and action rows in separate recycling pools, so a
			// convertView passed to getView always matches the type of the row being built.
			return 2;
		}

		// The first row is the preview header, every other row is an action.
		@Override
		public int getItemViewType(int position) {
			return 0 == position ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled header is returned without rebinding, so it keeps the model it was
			// created with; a recycled action row goes through bindItemView to show the entry at
			// its new position.
			switch (getItemViewType(position)) {
				case 0:
					if (convertView == null)
						return createHeaderView();
					else
						return convertView;

				case 1:
					if (convertView == null)
						return createItemView(position);
					else
						return bindItemView(convertView, position);
			}
			throw new IllegalStateException();
		}

		public ItemAdapter(Context context, List<BaseActionItem> objects) {
			super(context, 0, objects);
			this.items = objects;
		}

		private List<BaseActionItem> items;
	}

	class PreviewHolder {

		public PreviewHolder(FilePreviewView view) {
			if (null == view)
				throw new IllegalArgumentException("view");
			this.view = view;
		}

		public void bind(ItemListViewModel viewModel) {
			view.setViewModel(viewModel);
		}

		private FilePreviewView view;
	}
}
