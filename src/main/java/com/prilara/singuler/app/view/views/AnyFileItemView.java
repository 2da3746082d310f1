/*
 * Filter row for AnyFileItem models; the binding is inflated once in the constructor, so
 * setViewModel only swaps the model shown.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.AnyFileItem;
import com.prilara.singuler.app.cleaning.FileFilterViewModel;
import com.prilara.singuler.binding.FilterFileAnyBinding;

/**
 * Row for the "any file" filter, created from code like KnownFileFilterView.
 */
public class AnyFileItemView extends RelativeLayout
        implements FileFilterItemView<AnyFileItem> {
    private FilterFileAnyBinding binding;

    public AnyFileItemView(Context context) {
        super(context);
        initBinding();
    }

    private void initBinding() {
        final LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No layout params are set here, so the parent's defaults apply when the row is added.
        binding = FilterFileAnyBinding.inflate(inflater, this, true);
    }

    /**
     * Takes any FileFilterViewModel but casts it to AnyFileItem, so any other type throws
     * ClassCastException.
     */
    @Override
    public void setViewModel(FileFilterViewModel itemVm) {
        binding.setViewModel((AnyFileItem) itemVm);
    }
}
