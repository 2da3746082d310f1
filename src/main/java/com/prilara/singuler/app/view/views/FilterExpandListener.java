package com.prilara.singuler.app.view.views;

import android.view.View;

import com.prilara.singuler.app.cleaning.FilterViewModel;

/**
 * Shows or hides a filter row's options when the row is tapped.
 */
class FilterExpandListener implements View.OnClickListener {
    final FilterViewModel viewModel;

    FilterExpandListener(FilterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.setExpanded(!viewModel.isExpanded());
    }
}
