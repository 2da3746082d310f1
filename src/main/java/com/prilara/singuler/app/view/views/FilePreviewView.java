/*
 * Shows a file list preview: the view inflates its own data-binding layout, and setViewModel binds
 * an ItemListViewModel to it and fills the layout's RecyclerView with one row per
 * FileDetailViewModel from the model's items. Rows come from the inner adapter and are bound
 * through a holder that keeps each row's binding, so rebinding a recycled row only swaps its view
 * model.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.FileDetailViewModel;
import com.prilara.singuler.app.cleaning.ItemListViewModel;
import com.prilara.singuler.app.view.controls.ObservableListAdapter;
import com.prilara.singuler.binding.FileDescriptionItemBinding;
import com.prilara.singuler.binding.FilePreviewBinding;

public class FilePreviewView extends RelativeLayout {

	public FilePreviewView(Context context) {
		super(context);
		initBinding();
	}

	private void initBinding() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = FilePreviewBinding.inflate(inflater, this, true);
	}

	public void setViewModel(ItemListViewModel viewModel) {
		// A null model is rejected before anything is bound, so the binding and the list stay as
		// they were.
		if (null == viewModel)
			throw new IllegalArgumentException("viewModel");
		binding.setViewModel(viewModel);
		RecyclerView recyclerView = (RecyclerView) binding.getRoot().findViewById(R.id.view_duplicate_item_preview_recycler_view);
		// Every call builds a new adapter over the model's item list, replacing whatever list was
		// shown before.
		recyclerView.setAdapter(new FileItemAdapter(viewModel.getItems()));
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	class FileItemViewHolder extends RecyclerView.ViewHolder {

		public void bind(FileDetailViewModel viewModel) {
			binding.setViewModel(viewModel);
		}

		private FileDescriptionItemBinding binding;

		public FileItemViewHolder(FileDescriptionItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	class FileItemAdapter extends ObservableListAdapter<FileDetailViewModel, FileItemViewHolder> {

		@Override
		public void onBindViewHolder(FileItemViewHolder holder, int position) {
			holder.bind(getItem(position));
		}

		@Override
		public FileItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView adds the row itself once the holder
			// is returned.
			FileDescriptionItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_file_description_item, parent, false);
			return new FileItemViewHolder(binding);
		}

		public FileItemAdapter(ObservableList<FileDetailViewModel> items) {
			super(items);
		}
	}

	private FilePreviewBinding binding;
}
