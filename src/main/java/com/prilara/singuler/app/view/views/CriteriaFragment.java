/*
 * Search criteria screen: a CriteriaGroup, with the fragment as its listener, is bound to
 * fragment_criteria, and the options menu starts a search, applies the criteria or opens settings
 * on that model.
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
import com.prilara.singuler.app.cleaning.CriteriaGroup;
import com.prilara.singuler.binding.CriteriaBinding;

public class CriteriaFragment extends BaseFragment {
    private CriteriaGroup viewModel;

    public CriteriaFragment() {
        viewModel = new CriteriaGroup(this);
        // Model navigation requests go through BaseFragment.onAction to the host activity.
        viewModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        CriteriaBinding screenBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_criteria, container, false);
        screenBinding.setModel(viewModel);
        return screenBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_criteria, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each handled id returns true, and any other id is left to super.
            case R.id.menu_item_criteria_search:
                viewModel.startSearch();
                return true;
            // The reset item calls applyCriteria on the model.
            case R.id.menu_item_criteria_reset:
                viewModel.applyCriteria();
                return true;
            case R.id.menu_item_criteria_settings:
                viewModel.openSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu callbacks below.
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }
}
