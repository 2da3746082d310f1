package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;
import com.prilara.singuler.app.cleaning.FileCategoryItem;
import com.prilara.singuler.binding.FilterFileKnownBinding;

/**
 * Row for a file category filter. It has only a Context constructor, so it is created from code,
 * not from layout XML.
 */
public class KnownFileFilterView extends RelativeLayout
        implements FileFilterItemView<FileCategoryItem> {
    private FilterFileKnownBinding binding;

    public KnownFileFilterView(Context context) {
        super(context);
        initBinding();
    }

    private void initBinding() {
        final LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FilterFileKnownBinding.inflate(inflater, this, true);
    }

    /**
     * The parameter is any FileFilterViewModel, but it is cast to FileCategoryItem. Any other type
     * throws ClassCastException.
     */
    @Override
    public void setViewModel(FileFilterViewModel itemVm) {
        binding.setViewModel((FileCategoryItem) itemVm);
    }
}
