/*
 * Builds a full-width comparison row in code by inflating its generated layout binding into
 * itself, then passes each CriteriaItem straight to that binding, which fills the row's views.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.CriteriaItem;
import com.prilara.singuler.binding.ComparisonNameBinding;

/**
 * Comparison row for a CriteriaItem (same name, similar names, same extension).
 */
public class NameComparisonView extends RelativeLayout implements ComparisonItemView<CriteriaItem> {
    private ComparisonNameBinding binding;

    public NameComparisonView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this RelativeLayout, and
        // the binding is kept for later model updates.
        binding = ComparisonNameBinding
                .inflate(inflater, this, true);
        // The row is built in code, not from XML, so its size is set here: the parent's full width
        // and the content's height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewModel(CriteriaItem viewModel) {
        binding.setViewModel(viewModel);
    }
}
