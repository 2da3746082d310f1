/*
 * Binds a page whose only mapped view is the root LinearLayout and holds a RescanViewModel that no
 * view reads. The constructor calls markDirty, so one pass is scheduled. That pass only clears the
 * bits, and hasPendingBindings stays false from then until markDirty runs again.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prilara.singuler.app.cleaning.RescanViewModel;

/**
 * Binds the refresh page. Only the root is mapped, and no view depends on the RescanViewModel.
 */
public class FragmentSearchRefreshBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    protected RescanViewModel viewModel;

    public FragmentSearchRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for a single view, the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentSearchRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Stores the model without registering it and without requesting a rebind, so changes to it
     * never start a pass.
     */
    public void setViewModel(RescanViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed slot is ever registered, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view here depends on the model, so a pass only clears the pending bits.
        synchronized (this) {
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

    /**
     * Sets 0x2 outright, so hasPendingBindings turns true, and schedules the pass that clears it.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
