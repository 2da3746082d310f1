/*
 * Comparison row for hash checks: it binds a HashComparisonViewModel and fills the algorithm
 * spinner from that model's list.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.HashComparisonViewModel;
import com.prilara.singuler.binding.ComparisonContentBinding;

public class HashComparisonView extends RelativeLayout implements ComparisonItemView<HashComparisonViewModel> {
    private ComparisonContentBinding binding;

    public HashComparisonView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binding = ComparisonContentBinding.inflate(inflater, this, true);
        // Full width, with the height wrapping the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewModel(HashComparisonViewModel viewModel) {
        // A null model is ignored, which leaves the previous binding and spinner contents in
        // place.
        if (viewModel == null) return;
        binding.setViewModel(viewModel);
        View rootView = binding.getRoot();
        Spinner spinner = (Spinner) rootView.findViewById(R.id.view_comparison_content_spinner);
        // A new adapter is built on each call. It shows whatever getAlgorithms returns, using the
        // shared spinner item layout.
        spinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.view_spinner_item, viewModel.getAlgorithms()));
    }

}
