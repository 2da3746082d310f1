/*
 * Keeps a FileCategoryItem and one check box in step: the box's checked state follows
 * isDefaultFilter() and its text follows getLabel(). setViewModel and onFieldChange set bits in
 * mDirtyFlags: 0x1 for a new model, 0x2 and 0x4 for single properties, 0x8 for a full pass.
 * executeBindings takes and clears them, writes only the flagged values, and on a full pass
 * attaches SingleCheckListener, which sends clicks back through setFilterEnabled.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.FileFilterViewModel;
import com.prilara.singuler.app.cleaning.FileCategoryItem;

/**
 * Binds a FileCategoryItem to a single check box whose text is the view model's label, through one
 * observed local field.
 */
public class SingleCheckBinding extends FilterFileKnownBinding  {

    /**
     * Passed to mapBindings as null, so it returns two slots: the root layout and the check box.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private InverseBindingListener checkListener = new SingleCheckListener(this);

    final android.widget.CheckBox checkBox;

    /**
     * Starts with every bit set and is replaced by 8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SingleCheckBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private SingleCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the localFieldCount that FilterFileKnownBinding passes to ViewDataBinding. The
        // model is observed as field 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            // 8 alone is enough because all three write masks include 0x8.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    // Marks the dirty bit belonging to the changed property id.
    private boolean onViewModelFieldChange(FileCategoryItem ViewModel, int fieldId) {
        // Id 72 sets 0x2, which lies in mask 0xb and rechecks the box. Id 25 sets 0x4, which lies
        // in mask 0xd and resets the box's text. Unknown ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FileCategoryItem ViewModel) {
        // Registers the model as observed local field 0; bit 0x1 refreshes both values. With null,
        // the box ends unchecked with null text.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other index returns false.
        switch (localFieldId) {
            case 0:
                return onViewModelFieldChange((FileCategoryItem) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelChecked = false;
        java.lang.String viewModelLabel = null;
        FileFilterViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.defaultFilter
                    viewModelChecked = viewModel.isDefaultFilter();
                }
            }
        }
        // Example: dirty is 0x4, so only the label is read and set. The checked state is left
        // alone because 0xb excludes 0x4.
        if ((dirtyFlags & 0xbL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelChecked);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, viewModelLabel);
        }
        // Attached only on a full pass. After a model swap the same listener still works, because
        // it reads binding.viewModel each time it fires.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
        }
    }

}
