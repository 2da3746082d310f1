/*
 * Screen that shows cleaning progress: a CleaningProgressViewModel, created with the fragment
 * itself, is bound to the fragment_cleaning layout, and the options menu offers a cancel item.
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
import com.prilara.singuler.app.cleaning.CleaningProgressViewModel;
import com.prilara.singuler.binding.ContentBinding;

public class CleaningFragment extends BaseFragment {
    private CleaningProgressViewModel viewModel;

    public CleaningFragment() {
        // Built in the constructor so the model already exists when onAttach and the other
        // base-class hooks look it up.
        viewModel = new CleaningProgressViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cleaning, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_cleaning, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel is forwarded to the model, but the return value still comes from super, so the
        // item is not reported as handled here.
        if (item.getItemId() == R.id.menu_item_cleaning_cancel) viewModel.cancel();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }
}
