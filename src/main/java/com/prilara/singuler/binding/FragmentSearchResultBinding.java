/*
 * Keeps the summary, title and status texts of a ScanViewModel, and the visibility of the empty
 * layout and the progress bar, in step with the model. setViewModel and property changes set bits
 * under the instance lock. executeBindings takes and clears those bits together, reads only the
 * getters whose masks match and writes only those views. Visibility flags pass through
 * VisibilityHelper.visibility before they are applied. The constructor ends with initBindings, so
 * the first pass writes every view.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.ScanViewModel;

/**
 * Binds a ScanViewModel to the selection summary, the empty view with its title and status, and
 * the progress bar. Dirty bits: 0x1 is a new model or field 0, then 0x2 to 0x20 for fields 73, 63,
 * 16, 82 and 58 in that order, and 0x40 is the initial pass.
 */
public class FragmentSearchResultBinding extends SearchResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView summaryView;
    private final LinearLayout emptyLayout;
    private final TextView titleView;
    private final TextView statusView;
    private final ProgressBar progressBar;
    /**
     * Overwritten with 0x40 by initBindings in the constructor before any pass runs.
     */
    private long mDirtyFlags = -1L;


    public FragmentSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns six views: the root layout at 0, the summary at 1, the empty layout
        // at 2, its title at 3 and status at 4, and the progress bar at 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Turns a property id into one bit, with ids 73, 63, 16, 82 and 58 taking 0x2 up to 0x20.
     * Returning true makes the library request a rebind, and any other id is ignored.
     */
    private boolean onModelFieldChange(ScanViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 73) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    private FragmentSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed slot that setViewModel registers.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryView = (TextView) bindings[1];
        this.summaryView.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[2];
        this.emptyLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.statusView = (TextView) bindings[4];
        this.statusView.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        setRootTag(root);
        initBindings();
    }

    @Override
    public void setViewModel(ScanViewModel value) {
        // The model is registered in slot 0 before it is stored, replacing any earlier one, so its
        // property changes reach onFieldChange.
        updateRegistration(0, value);
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChange((ScanViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock keeps any bits raised during the pass for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanViewModel model = viewModel;
        String summary = null;
        // The false defaults reach a view only when that view's mask matches, so a pass for
        // another field does not hide either view.
        boolean emptyVisible = false;
        String title = null;
        String statusText = null;
        boolean progressVisible = false;

        // Example: a change of field 63 leaves dirtyFlags at 0x4, and only 0x45 & 0x4 is non-zero.
        // So isEmptyVisible is the single getter called and the emptyLayout visibility the single
        // write. The progress bar keeps its state even though progressVisible is still false.
        if ((dirtyFlags & 0x7f) != 0) {
            // Each mask is the field's bit | 0x40 | 0x1. With no model the texts are null and
            // both the empty view and the progress bar are gone.
            if ((dirtyFlags & 0x43) != 0 && model != null) {
                summary = model.getSummary();
            }
            if ((dirtyFlags & 0x45) != 0 && model != null) {
                emptyVisible = model.isEmptyVisible();
            }
            if ((dirtyFlags & 0x49) != 0 && model != null) {
                title = model.getTitle();
            }
            if ((dirtyFlags & 0x51) != 0 && model != null) {
                statusText = model.getStatusText();
            }
            if ((dirtyFlags & 0x61) != 0 && model != null) {
                progressVisible = model.isProgressVisible();
            }
        }
        if ((dirtyFlags & 0x43) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, summary);
        }
        if ((dirtyFlags & 0x45) != 0) {
            this.emptyLayout.setVisibility(VisibilityHelper.visibility(emptyVisible));
        }
        if ((dirtyFlags & 0x49) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x51) != 0) {
            TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        if ((dirtyFlags & 0x61) != 0) {
            this.progressBar.setVisibility(VisibilityHelper.visibility(progressVisible));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first pass, and again after any bit is set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets exactly 0x40 and drops other pending bits. Because 0x40 is in every mask, the next pass
     * rewrites all five views.
     */
    public void initBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

}
