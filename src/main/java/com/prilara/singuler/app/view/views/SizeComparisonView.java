/*
 * Comparison row for size criteria: it inflates its binding into itself when constructed and binds
 * a SizeCriteriaViewModel.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.SizeCriteriaViewModel;
import com.prilara.singuler.binding.ComparisonSizeBinding;

public class SizeComparisonView extends RelativeLayout implements ComparisonItemView<SizeCriteriaViewModel> {
    private ComparisonSizeBinding binding;

    public SizeComparisonView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComparisonSizeBinding
                .inflate(inflater, this, true);
        // Full width with the height wrapping the content, so the row fills its parent's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewModel(SizeCriteriaViewModel viewModel) {
        // Data binding names this setter after the layout variable, so the model is bound under
        // comparisonSize and not viewModel.
        binding.setComparisonSize(viewModel);
    }
}
