/*
 * Shows a file detail model as two text lines in a row layout. The constructor maps the three
 * views, clears their tags and marks the initial pass dirty. setViewModel and the model's change
 * notifications only set dirty bits and request a rebind. executeBindings later reads and clears
 * those bits and copies the type label and value text into the two views.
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
import com.prilara.singuler.app.cleaning.FileDetailViewModel;

/**
 * Binds a FileDetailViewModel to its type label and value. Dirty bits: 0x1 is a new model or field
 * 0, and 0x2 is the initial pass.
 */
public class ViewFileDescriptionItemBinding extends FileDescriptionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView labelView;
    private final TextView valueView;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;


    public ViewFileDescriptionItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count 3 sizes the collected view array, and the private constructor reads slots 0 to
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewFileDescriptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    public void setViewModel(FileDetailViewModel ViewModel) {
        // Registering the model in slot 0 routes its change notifications to onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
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
                // Only a whole-object change on slot 0 marks the row dirty. Single-property
                // notifications return false and trigger no rebind.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during binding sets
        // a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = null;
        String value = null;
        FileDetailViewModel ViewModel = this.mViewModel;

        // A null model leaves both locals null, which clears both views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                label = ViewModel.getTypeLabel();
                value = ViewModel.getValueText();
            }
            TextViewBindingAdapter.setText(this.labelView, label);
            TextViewBindingAdapter.setText(this.valueView, value);
        }
    }
}
