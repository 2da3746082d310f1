/*
 * Binds the view_filter_file layout to a CompositeFilterViewModel. A title shows getSummary, the
 * title and an items container both take their visibility from isExpanded, and an
 * ExcludeFileFilterView is fed with getExcludeFilter. Two observed slots feed dirtyFlags: slot 1
 * is the composite model from setViewModel, and slot 0 is re-pointed on each matching pass at
 * whatever exclude filter the model returns then. executeBindings takes and clears the bits under
 * the lock and pushes values only to views whose masks match.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.CategoryViewModel;
import com.prilara.singuler.app.cleaning.CompositeFilterViewModel;

public class FilterFileBindingImpl extends FilterFileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 4 of the mapped array is the view with R.id.view_filter_file_items_layout, which the
     * constructor hands to the superclass as itemsLayout; the other four views fill indexes 0 to
     * 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_filter_file_items_layout, 4);
    }
    private final android.widget.LinearLayout root;
    private final android.widget.TextView titleText;
    private final android.widget.LinearLayout itemsContainer;
    private final com.prilara.singuler.app.view.views.ExcludeFileFilterView excludeFileFilter;

    /**
     * -1 marks everything as pending until the constructor's invalidateAll replaces it with 0x10.
     */
    private long dirtyFlags = -1;
    public FilterFileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FilterFileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (org.apmem.tools.layouts.FlowLayout) bindings[4]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.itemsContainer = (android.widget.LinearLayout) bindings[2];
        this.itemsContainer.setTag(null);
        this.excludeFileFilter = (com.prilara.singuler.app.view.views.ExcludeFileFilterView) bindings[3];
        this.excludeFileFilter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 appears in all three masks (0x13, 0x16, 0x1a), so a full invalidation rebinds
            // the summary, both visibilities and the exclude view.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CompositeFilterViewModel ViewModel) {
        // Slot 1 watches the composite model. Bit 0x2 lies in 0x13, 0x16 and 0x1a, so replacing
        // the model refreshes every view.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the exclude filter registered in executeBindings. Any change to it
                // sets only 0x1, which lies only in mask 0x13.
                return onExcludeModelChanged((CategoryViewModel) object, fieldId);
            case 1 :
                return onViewModelChanged((CompositeFilterViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onExcludeModelChanged(CategoryViewModel ExcludeModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(CompositeFilterViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            // Property 66 sets 0x4, which is only in 0x16 (the summary text). Property 23 sets
            // 0x8, which is only in 0x1a (the two visibilities).
            case 66: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 47: {
                synchronized(this) {
                    // A new exclude filter rebinds the exclude view
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.prilara.singuler.app.cleaning.CategoryViewModel excludeModel = null;
        com.prilara.singuler.app.cleaning.CompositeFilterViewModel viewModel = mViewModel;
        java.lang.String viewModelSummary = null;
        int titleVisibility = 0;
        int itemsVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Each pass that matches 0x13 re-registers slot 0 on the current exclude filter, or on
            // null when the model or its filter is null. After that, changes on an earlier exclude
            // filter no longer reach onExcludeModelChanged.
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    excludeModel = viewModel.getExcludeFilter();
                }
                updateRegistration(0, excludeModel);
            }

            if ((dirtyFlags & 0x16L) != 0 && viewModel != null) {
                viewModelSummary = viewModel.getSummary();
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                boolean viewModelInverseVisible = false;
                // Without a model the flag stays false, and both views still get visibilities
                // computed from false.
                if (viewModel != null) {
                    viewModelInverseVisible = viewModel.isExpanded();
                }
                titleVisibility = InverseVisibilityHelper.inverseVisibility(viewModelInverseVisible);
                itemsVisibility = VisibilityHelper.visibility(viewModelInverseVisible);
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSummary);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.titleText.setVisibility(titleVisibility);
            this.itemsContainer.setVisibility(itemsVisibility);
        }
        // Example: property 47 on the composite sets 0x1, which matches only 0x13. The exclude
        // filter is fetched again, re-registered and handed to excludeFileFilter, while the title
        // text and the visibilities are left untouched.
        if ((dirtyFlags & 0x13L) != 0) {
            excludeFileFilter.setViewModel(excludeModel);
        }
    }
}
