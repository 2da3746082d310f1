/*
 * Filter row for tag criteria: it inflates its binding into itself on creation and binds the view
 * model it is given later.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;
import com.prilara.singuler.app.cleaning.TagsCriterion;
import com.prilara.singuler.binding.FilterFileCustomBinding;

public class CustomFileFilterView extends RelativeLayout implements FileFilterItemView<TagsCriterion> {
    private FilterFileCustomBinding binding;

    public CustomFileFilterView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated straight into this layout, so the binding's root becomes a child of this view.
        binding = FilterFileCustomBinding.inflate(inflater, this, true);
    }

    @Override
    public void setViewModel(FileFilterViewModel viewModel) {
        // The generic FileFilterViewModel is cast to TagsCriterion, so any other model type throws
        // ClassCastException.
        binding.setViewModel((TagsCriterion) viewModel);
    }
}
