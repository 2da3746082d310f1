/*
 * Screen shown while a search runs: a SearchViewModel created with the fragment is bound to
 * fragment_search, and the options menu offers a cancel item.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.SearchViewModel;
import com.prilara.singuler.binding.HeaderBinding;

public class SearchFragment extends BaseFragment {
    private SearchViewModel viewModel;

    public SearchFragment() {
        // Created with the fragment so the base-class lifecycle hooks find it from attach onward.
        viewModel = new SearchViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HeaderBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stopping is forwarded to the model, yet the return value still comes from super, so the
        // item is not marked handled here.
        if (item.getItemId() == R.id.menu_item_search_cancel) viewModel.stopSearch();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }
}
