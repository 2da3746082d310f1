/*
 * Runs a folder-picking dialog backed by a FolderSelector. createDialogView builds a new selector,
 * binds it to the layout, and shows its item list in a RecyclerView through FolderAdapter and
 * FolderViewHolder. The selector reports a chosen value back through accept, which stores it with
 * setResult and then calls notifyResult. getResult always hands out the selector itself, so the
 * dialog's back handling is driven by that object.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.FolderSelector;
import com.prilara.singuler.app.cleaning.LocationItem;
import com.prilara.singuler.app.cleaning.ValueListener;
import com.prilara.singuler.app.view.controls.ObservableListAdapter;
import com.prilara.singuler.binding.BaseFolderListBinding;
import com.prilara.singuler.binding.ImageItemBinding;

/**
 * A folder browser dialog. Confirm stores the chosen folder, clear stores null, and Back steps up
 * one folder while one is selected.
 */
public class OpenFolderFragment extends AbstractDialogFragment implements ValueListener {
    private FolderSelector viewModel;

    @Override
    public View createDialogView(LayoutInflater inflater) {
        // A fresh FolderSelector starts at the storage roots each time the view is created.
        viewModel = new FolderSelector(this);
        // The fragment is the selector's ValueListener, so a chosen folder, or null after a clear,
        // arrives in accept.
        viewModel.setListener(this);
        // The view is inflated with no parent and is not attached, since the root is returned to
        // the caller.
        BaseFolderListBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_open_folder, null, false);
        binding.setModel(viewModel);
        View rootView = binding.getRoot();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.view_open_folder_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over the selector's own item list, so rows are read from that list
        // and not from data held here.
        recyclerView.setAdapter(new FolderAdapter(viewModel.getItemList()));
        return rootView;
    }

    @Override
    public void accept(Object value) {
        // The value is stored before notifyResult is called, so whatever that notification
        // triggers sees the new result.
        setResult(value);
        notifyResult();
    }

    @Override
    public Object getResult() {
        // The view model is the BackInterceptor that handleBackPress asks.
        return viewModel;
    }

    /**
     * Binds each LocationItem of the selector's observable list to one row inflated from
     * view_open_folder_item.
     */
    class FolderAdapter extends ObservableListAdapter<LocationItem, FolderViewHolder> {

        public FolderAdapter(ObservableList<LocationItem> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but is not attached,
            // because RecyclerView adds the row itself.
            ImageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_open_folder_item, parent, false);
            return new FolderViewHolder(binding);
        }
    }

    /**
     * Keeps one row's binding, so reusing the row for another position only swaps the model.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {
        private ImageItemBinding binding;

        public FolderViewHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * This runs on every bind, including when a recycled row is reused for a different item.
         */
        public void bind(LocationItem item) {
            binding.setModel(item);
        }
    }
}
