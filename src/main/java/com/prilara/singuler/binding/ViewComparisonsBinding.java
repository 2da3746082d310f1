/*
 * Data binding for a layout whose variable is a ComparisonListViewModel. Pending work is tracked
 * as bits in mDirtyFlags: markDirty and model changes set bits, and executeBindings clears them.
 * Every read and write of the flags happens under synchronized (this).
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ComparisonListViewModel;

/**
 * Binds the comparisons layout. The root LinearLayout sits at index 0 and the RecyclerView at index 1,
 * which is found by id.
 */
public class ViewComparisonsBinding extends ComparisonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_comparisons_recycler_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The field starts with all bits set, and the constructor's markDirty replaces this with 0x2
     * before any bind.
     */
    private long mDirtyFlags = -1L;

    public ViewComparisonsBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes the mapped array for indexes 0 and 1, and a null sIncludes means the layout
        // has no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewComparisonsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; field 0 is the view model that
        // onFieldChange dispatches.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        markDirty();
    }

    private boolean onViewModelChanged(ComparisonListViewModel ViewModel
            , int fieldId) {
        // Only a change reported for all fields marks the model dirty; a single property id
        // returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ComparisonListViewModel ViewModel) {
        // This only stores the model: no dirty bit is set and no rebind is requested here.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ComparisonListViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped to zero under the lock, so hasPendingBindings reports false
        // afterwards; no view is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending 0x1 bit is replaced; the flags stay
            // non-zero, so hasPendingBindings stays true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
