/*
 * Keeps a status title and four progress TextViews in step with a SearchViewModel. setModel and
 * property changes each set one bit in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings takes and clears the bits together, calls only the getters whose masks match and
 * writes only those views. The title view belongs to HeaderBinding, which receives it in the
 * constructor, and the other views are held here. initBindings in the constructor sets the
 * initial-pass bit, so the first pass fills all five texts.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.SearchViewModel;

/**
 * Binds a SearchViewModel to the status title and four progress texts. Dirty bits: 0x1 is a new
 * model or field 0, then 0x2 to 0x20 for fields 82, 85, 16, 90 and 89 in that order, and 0x40 is
 * the initial pass.
 */
public class FragmentSearchBinding extends HeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView pathView;
    private final TextView scannedView;
    private final TextView analyzedView;
    private final TextView duplicatesView;
    /**
     * The -1 never reaches a pass, because initBindings in the constructor replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;


    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns six views: the root layout at 0, the title at 1 and the four
        // progress texts at 2 to 5, as the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Converts a property id into one bit, with ids 82, 85, 16, 90 and 89 taking 0x2 up to 0x20.
     * Returning true makes the library request a rebind, and any other id returns false.
     */
    private boolean onModelFieldChange(SearchViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 85) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 90) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 89) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    private FragmentSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view at index 1 goes to HeaderBinding, which keeps it as titleText, and its tag is
        // cleared below like the others.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.pathView = (TextView) bindings[2];
        this.pathView.setTag(null);
        this.scannedView = (TextView) bindings[3];
        this.scannedView.setTag(null);
        this.analyzedView = (TextView) bindings[4];
        this.analyzedView.setTag(null);
        this.duplicatesView = (TextView) bindings[5];
        this.duplicatesView.setTag(null);
        setRootTag(root);
        initBindings();
    }

    @Override
    public void setModel(SearchViewModel value) {
        // The new model is registered in slot 0 before it is stored, replacing any previous one.
        // With null, the next pass writes null to all five texts.
        updateRegistration(0, value);
        this.model = value;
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
                return onModelFieldChange((SearchViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so bits set during the pass wait for the next
        // pass and are not dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel model = this.model;
        String statusText = null;
        String currentPath = null;
        String scannedSummary = null;
        String analyzeSummary = null;
        String duplicatesSummary = null;

        // 0x7f covers all seven bits. Example: a change of field 90 leaves dirtyFlags at 0x10, and
        // of the five masks only 0x51 & 0x10 is non-zero. So getAnalyzeSummary is the single
        // getter called and analyzedView the single view written.
        if ((dirtyFlags & 0x7f) != 0) {
            // Each mask is the field's bit | 0x40 | 0x1: 0x43 reads the status on its own change, on a
            // new model or on the initial pass.
            if ((dirtyFlags & 0x43) != 0 && model != null) {
                statusText = model.getStatusText();
            }
            if ((dirtyFlags & 0x45) != 0 && model != null) {
                currentPath = model.getCurrentPath();
            }
            if ((dirtyFlags & 0x49) != 0 && model != null) {
                scannedSummary = model.getScannedSummary();
            }
            if ((dirtyFlags & 0x51) != 0 && model != null) {
                analyzeSummary = model.getAnalyzeSummary();
            }
            if ((dirtyFlags & 0x61) != 0 && model != null) {
                duplicatesSummary = model.getDuplicatesSummary();
            }
        }
        // Each view write uses the same mask as its getter, so a view is touched only when its
        // value was just read, or is cleared to null when there is no model.
        if ((dirtyFlags & 0x43) != 0) {
            TextViewBindingAdapter.setText(this.titleText, statusText);
        }
        if ((dirtyFlags & 0x45) != 0) {
            TextViewBindingAdapter.setText(this.pathView, currentPath);
        }
        if ((dirtyFlags & 0x49) != 0) {
            TextViewBindingAdapter.setText(this.scannedView, scannedSummary);
        }
        if ((dirtyFlags & 0x51) != 0) {
            TextViewBindingAdapter.setText(this.analyzedView, analyzeSummary);
        }
        if ((dirtyFlags & 0x61) != 0) {
            TextViewBindingAdapter.setText(this.duplicatesView, duplicatesSummary);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first pass, and whenever a bit has been set
        // since the last pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets exactly 0x40 and discards other pending bits. Because 0x40 is in every mask, the next
     * pass rereads all five values anyway.
     */
    public void initBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

}
