/*
 * Size filter row: it binds a SizeFilterViewModel and fills both the minimum and maximum unit
 * spinners from the model's unit list.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.SizeFilterViewModel;
import com.prilara.singuler.binding.FilterSizeBinding;

import java.util.List;

public class SpinnerFilterLayout extends RelativeLayout implements FilterItemView<SizeFilterViewModel> {
    private FilterSizeBinding binding;

    public SpinnerFilterLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FilterSizeBinding.inflate(inflater, this, true);
        // Full width, with the height wrapping the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewModel(SizeFilterViewModel viewModel) {
        binding.setViewModel(viewModel);
        // One unit list feeds both spinners, but each spinner has its own adapter, so their
        // selections stay independent.
        List units = viewModel.getUnits();
        View rootView = binding.getRoot();
        Spinner minSpinner = (Spinner) rootView.findViewById(R.id.view_filter_size_min_spinner);
        // ArrayAdapter shows each unit by its toString, using the shared spinner item layout.
        minSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.view_spinner_item, units));
        Spinner maxSpinner = (Spinner) rootView.findViewById(R.id.view_filter_size_max_spinner);
        maxSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.view_spinner_item, units));
    }
}
