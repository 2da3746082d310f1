/*
 * Shows a ScanViewModel's duplicate groups in a RecyclerView and sends every options-menu command
 * to that view model. The fragment registers itself as the model's listener, group listener and
 * selection listener. Expand or collapse events and selection changes return through
 * onGroupChanged and onSelectionChanged, and replacement of the group list arrives through
 * GroupListCallback. Each of these paths answers with a full notifyDataSetChanged, because
 * GroupAdapter counts a group's files only while the group is expanded, so row positions shift
 * whenever a group opens or closes. A file row's menu button opens a SelectionPopupWindow with
 * that file's details.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.SelectionChangeListener;
import com.prilara.singuler.app.cleaning.ItemViewModel;
import com.prilara.singuler.app.cleaning.ResultGroup;
import com.prilara.singuler.app.cleaning.GroupListener;
import com.prilara.singuler.app.cleaning.ScanViewModel;
import com.prilara.singuler.app.view.controls.GroupedAdapter;
import com.prilara.singuler.binding.DuplicateItemBinding;
import com.prilara.singuler.binding.DuplicateGroupBinding;
import com.prilara.singuler.binding.SearchResultBinding;

import java.util.List;

/**
 * Duplicate groups of the last search: a group row, then one row per file while the group is
 * expanded.
 */
public class SearchResultFragment extends BaseFragment implements GroupListener, SelectionChangeListener {
    /**
     * Created once per fragment instance and handed to the base class through getViewModel.
     */
    private ScanViewModel viewModel;

    /**
     * The adapter is null until onCreateView runs, so both listener callbacks check it before
     * notifying.
     */
    private GroupAdapter adapter;

    public SearchResultFragment() {
        // Created and attached in the constructor so it exists before the BaseFragment lifecycle
        // dispatches.
        viewModel = new ScanViewModel(this);
        viewModel.setListener(this);
        viewModel.setGroupListener(this);
        viewModel.setSelectionListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SearchResultBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, container, false);
        binding.setViewModel(viewModel);
        View rootView = binding.getRoot();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_search_result_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads rows from the view model's own group list.
        adapter = new GroupAdapter(viewModel.getGroups());
        // The groups are replaced after each search or refresh; the rows follow the list.
        viewModel.getGroups().addOnListChangedCallback(new GroupListCallback(adapter));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * This is only called because onCreate requests an options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_search_result_clean:
                viewModel.onCleanRequested();
                return true;
            case R.id.menu_item_search_result_expand_all:
                viewModel.expandAll();
                return true;
            case R.id.menu_item_search_result_collapse_all:
                viewModel.collapseAll();
                return true;
            // Each selection command selects every file of a group but the one it keeps.
            case R.id.menu_item_search_result_keep_oldest:
                viewModel.onKeepOldest();
                return true;
            case R.id.menu_item_search_result_keep_newest:
                viewModel.onKeepNewest();
                return true;
            case R.id.menu_item_search_result_keep_smallest:
                viewModel.onKeepSmallest();
                return true;
            case R.id.menu_item_search_result_keep_largest:
                viewModel.onKeepLargest();
                return true;
            case R.id.menu_item_search_result_keep_shortest_name:
                viewModel.onKeepShortestName();
                return true;
            case R.id.menu_item_search_result_keep_longest_name:
                viewModel.onKeepLongestName();
                return true;
            case R.id.menu_item_search_result_select_none:
                viewModel.onSelectNone();
                return true;
            case R.id.menu_item_search_result_location:
                viewModel.onShowLocation();
                return true;
            case R.id.menu_item_search_result_criteria:
                viewModel.onShowCriteria();
                return true;
            case R.id.menu_item_search_result_settings:
                viewModel.onOpenSettings();
                return true;
        }
        // Ids not handled above, such as menu items added by the activity, go to the default
        // handling, which returns false so the click is not consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }

    /**
     * The changed group is ignored and every row is refreshed, because the group's position among
     * the rows is not tracked here.
     */
    @Override
    public void onGroupChanged(ResultGroup group) {
        // A group was expanded or collapsed, so its file rows come or go.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged() {
        // Rebinds every visible row, so each one shows the current selection state of its item.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Called from an ItemHolder click. The anchor is the clicked menu button, which is passed to
     * the popup along with the item's details.
     */
    void showActions(View anchor, ItemViewModel item) {
        new SelectionPopupWindow(getActivity(), anchor, item.getDetails()).show();
    }

    /**
     * Tells GroupedAdapter how many file rows each group shows, and binds group rows and file rows
     * to their own holder types.
     */
    class GroupAdapter extends GroupedAdapter<ResultGroup, RecyclerView.ViewHolder> {
        GroupAdapter(List<ResultGroup> groups) {
            super(groups);
        }

        @Override
        public int getChildCount(ResultGroup group) {
            // A collapsed group adds no file rows. For example, an expanded group of 3 files gives
            // 3 child rows, and the same group collapsed gives 0.
            return group.isExpanded() ? group.getItems().size() : 0;
        }

        /**
         * The holder is cast to GroupHolder, which is what onCreateGroupViewHolder makes. A child
         * holder here would throw ClassCastException.
         */
        @Override
        public void bindGroup(RecyclerView.ViewHolder holder, ResultGroup group) {
            ((GroupHolder) holder).binding.setModel(group);
        }

        /**
         * childIndex indexes the group's items and stays below getChildCount, so it is only used
         * while the group is expanded.
         */
        @Override
        public void bindChild(RecyclerView.ViewHolder holder, ResultGroup group, int childIndex) {
            ((ItemHolder) holder).bind(group.getItems().get(childIndex));
        }

        @Override
        public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Group and file rows are inflated against the parent but not attached, because
            // RecyclerView attaches them.
            DuplicateGroupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_duplicate_group, parent, false);
            return new GroupHolder(binding);
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            DuplicateItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_duplicate_item, parent, false);
            return new ItemHolder(binding);
        }
    }

    /**
     * Keeps the group row's binding, and bindGroup sets the group on each bind.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        final DuplicateGroupBinding binding;

        GroupHolder(DuplicateGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A file row; its menu button opens the file's actions.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final DuplicateItemBinding binding;
        /**
         * This is the item last bound to this row, so after recycling, a click acts on the row's
         * current item.
         */
        private ItemViewModel item;

        ItemHolder(DuplicateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once and reads item at click time, so rebinding needs no new
            // listener.
            binding.menuButton.setOnClickListener(this);
        }

        void bind(ItemViewModel item) {
            this.item = item;
            binding.setModel(item);
        }

        @Override
        public void onClick(View v) {
            showActions(v, item);
        }
    }

    /**
     * Static, so the callback holds only the adapter and not the fragment. Every kind of change to
     * the group list becomes a full refresh.
     */
    static class GroupListCallback extends ObservableList.OnListChangedCallback<ObservableList<ResultGroup>> {
        final RecyclerView.Adapter adapter;

        GroupListCallback(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged(ObservableList<ResultGroup> sender) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<ResultGroup> sender, int positionStart, int itemCount) {
            // positionStart and itemCount count groups, not adapter rows, so passing them on as a
            // ranged notify would point at the wrong rows once any group is expanded.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<ResultGroup> sender, int positionStart, int itemCount) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<ResultGroup> sender, int fromPosition, int toPosition, int itemCount) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<ResultGroup> sender, int positionStart, int itemCount) {
            adapter.notifyDataSetChanged();
        }
    }
}
