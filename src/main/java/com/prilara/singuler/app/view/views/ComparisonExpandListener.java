package com.prilara.singuler.app.view.views;

import android.view.View;

import com.prilara.singuler.app.cleaning.ComparisonViewModel;

/**
 * Shows or hides a comparison row's options when the row is tapped.
 */
class ComparisonExpandListener implements View.OnClickListener {
    final ComparisonViewModel viewModel;

    ComparisonExpandListener(ComparisonViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.setExpanded(!viewModel.isExpanded());
    }
}
