/*
 * Detailed cleaning-result screen. A CleaningResultViewModel, with the fragment as its listener,
 * is bound to the layout, and its observable item list feeds a RecyclerView through ResultAdapter,
 * with one TwoTextBinding row per CleaningItemViewModel. A sort button opens a popup whose choices
 * SortMenuClickListener applies to the same model, and options-menu items call model actions.
 * Navigation the model raises through the listener reaches the activity via BaseFragment.onAction.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.CleaningItemViewModel;
import com.prilara.singuler.app.cleaning.CleaningResultViewModel;
import com.prilara.singuler.app.view.controls.ObservableListAdapter;
import com.prilara.singuler.binding.CleaningResultDetailedBinding;
import com.prilara.singuler.binding.TwoTextBinding;

public class CleaningResultDetailedFragment extends BaseFragment {
    /**
     * Package-private so SortMenuClickListener can set the sort order on it directly.
     */
    CleaningResultViewModel viewModel;

    public CleaningResultDetailedFragment() {
        viewModel = new CleaningResultViewModel(this);
        // The fragment is its own NavigationListener, so the model's navigation requests are
        // forwarded to the host activity.
        viewModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CleaningResultDetailedBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cleaning_result_detailed, container, false);
        binding.setViewModel(viewModel);
        View rootView = binding.getRoot();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.view_cleaning_result_detailed_recycler_view);
        // Rows are laid out in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the list returned by getItems, so its rows show that list's
        // CleaningItemViewModel entries.
        ResultAdapter resultAdapter = new ResultAdapter(viewModel.getItems());
        recyclerView.setAdapter(resultAdapter);
        ImageView sortButton = (ImageView) rootView.findViewById(R.id.view_cleaning_result_detailed_sort_button);
        // A click opens the sort popup anchored at this button.
        sortButton.setOnClickListener(new SortButtonClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The list outlives the view, so its adapter is let go with the view.
        ((RecyclerView) getView().findViewById(R.id.view_cleaning_result_detailed_recycler_view)).setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_cleaning_result_detailed, menu);
    }

    public void showSortMenu(View view) {
        // A fresh popup is built on each click, anchored to the clicked view and filled from the
        // sort menu resource.
        PopupMenu menu = new PopupMenu(getActivity(), view);
        menu.getMenuInflater().inflate(R.menu.menu_cleaning_result_sort, menu.getMenu());
        menu.setOnMenuItemClickListener(new SortMenuClickListener(this));
        menu.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button runs cleanDuplicates. Each handled id returns true so the event
            // stops here, and any other id falls through to super.
            case android.R.id.home:
                viewModel.cleanDuplicates();
                return true;
            case R.id.menu_item_cleaning_result_detailed_feedback:
                viewModel.openFeedback();
                return true;
            case R.id.menu_item_cleaning_result_detailed_review:
                viewModel.openDetails();
                return true;
            case R.id.menu_item_cleaning_result_detailed_settings:
                viewModel.openSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }

    /**
     * Adapter over the model's ObservableList. Each position is read with getItem, and that
     * CleaningItemViewModel is bound to its row.
     */
    class ResultAdapter extends ObservableListAdapter<CleaningItemViewModel, ResultItemHolder> {
        public ResultAdapter(ObservableList<CleaningItemViewModel> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(ResultItemHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public ResultItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated without attaching, because RecyclerView adds row views to itself.
            TwoTextBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_cleaning_result_item, parent, false);
            return new ResultItemHolder(binding);
        }
    }

    /**
     * Keeps one row's binding, so rebinding a reused row only swaps its view model.
     */
    class ResultItemHolder extends RecyclerView.ViewHolder {
        private TwoTextBinding binding;

        public ResultItemHolder(TwoTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CleaningItemViewModel viewModel) {
            binding.setViewModel(viewModel);
        }
    }
}
