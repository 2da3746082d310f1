/*
 * Row view for an exclude file filter. It inflates its bound layout into itself when constructed
 * and receives its view model later through setViewModel.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.CategoryViewModel;
import com.prilara.singuler.app.cleaning.FileFilterViewModel;
import com.prilara.singuler.binding.FilterFileExcludeBinding;

public class ExcludeFileFilterView extends RelativeLayout
        implements FileFilterItemView<CategoryViewModel> {

    private FilterFileExcludeBinding binding;

    public ExcludeFileFilterView(Context context) {
        super(context);
        inflateBinding();
    }

    public ExcludeFileFilterView(Context context, AttributeSet set) {
        super(context, set);
        inflateBinding();
    }

    public ExcludeFileFilterView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        inflateBinding();
    }

    /**
     * attachToRoot true places the inflated layout inside this RelativeLayout, which is the row
     * itself.
     */
    private void inflateBinding() {
        final Context context = getContext();
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FilterFileExcludeBinding.inflate(inflater, this, true);
    }

    /**
     * The argument is cast to CategoryViewModel before binding, so any other FileFilterViewModel
     * throws ClassCastException.
     */
    @Override
    public void setViewModel(FileFilterViewModel itemVm) {
        binding.setViewModel((CategoryViewModel) itemVm);
    }
}
