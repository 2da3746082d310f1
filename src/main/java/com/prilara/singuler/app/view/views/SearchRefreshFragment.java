/*
 * Shows the refresh screen by inflating fragment_search_refresh and binding it to a
 * RescanViewModel. The fragment creates that view model once and exposes it through getViewModel.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.RescanViewModel;
import com.prilara.singuler.binding.FragmentSearchRefreshBinding;

/**
 * Shown while the duplicates list is refreshed after a clean.
 */
public class SearchRefreshFragment extends BaseFragment {
    private RescanViewModel viewModel;

    public SearchRefreshFragment() {
        // Because it is built in the constructor, the view model exists before onCreateView and
        // stays the same when the view is recreated.
        viewModel = new RescanViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container, because the fragment's host adds the returned
        // root.
        FragmentSearchRefreshBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_refresh, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }
}
