/*
 * Comparison row for time criteria: the binding is inflated into this layout when the view is
 * constructed, and setViewModel replaces the TimeCriterion it shows.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.TimeCriterion;
import com.prilara.singuler.binding.ComparisonDatetimeBinding;

public class DateComparisonView extends RelativeLayout implements ComparisonItemView<TimeCriterion> {
    private ComparisonDatetimeBinding binding;

    public DateComparisonView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binding = ComparisonDatetimeBinding
                .inflate(inflater, this, true);
        // Full width and only as tall as its content. These params are set here, so the row keeps
        // them when it is added without its own.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewModel(TimeCriterion viewModel) {
        binding.setViewModel(viewModel);
    }

}
