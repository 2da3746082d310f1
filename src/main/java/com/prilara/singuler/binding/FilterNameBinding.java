/*
 * Keeps a CategoryViewModel and a row of one check box, a committed-text field and a label in
 * step. The box shows isDefaultFilter() and enables the field and the label, and the field shows
 * getCategories(). Changes become bits in mDirtyFlags: 0x1 for a new model, 0x2 and 0x4 for single
 * properties, 0x8 for a full pass. executeBindings takes and clears those bits, writes only the
 * flagged values, and attaches ExcludeCheckListener and CategoriesTextListener on a full pass.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.CategoryViewModel;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

public class FilterNameBinding extends FilterFileExcludeBinding  {

    /**
     * Passed to mapBindings as null, so it returns four slots holding every view the constructor
     * reads.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private InverseBindingListener checkListener = new ExcludeCheckListener(this);
    /**
     * Both listeners get this binding so they can read the package-private check box and field.
     */
    private InverseBindingListener textListener = new CategoriesTextListener(this);

    final android.widget.CheckBox checkBox;
    final com.prilara.singuler.app.view.controls.EditTextBindable editText;
    private final android.widget.TextView label;

    /**
     * Starts with every bit set and is replaced by 8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FilterNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private FilterNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.editText = (com.prilara.singuler.app.view.controls.EditTextBindable) bindings[2];
        this.editText.setTag(null);
        this.label = (android.widget.TextView) bindings[3];
        this.label.setTag(null);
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
            // 8 alone is enough because every mask in executeBindings includes 0x8.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    // Marks the dirty bit belonging to the changed property id.
    private boolean onViewModelFieldChange(CategoryViewModel ViewModel, int fieldId) {
        // Id 72 sets 0x2, which lies in mask 0xb and refreshes the box and the enabled state. Id
        // 75 sets 0x4, which lies in mask 0xd and refreshes the text. Unknown ids return false.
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
        } else if (fieldId == 75) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CategoryViewModel ViewModel) {
        // Registers the model as observed local field 0. Bit 0x1 refreshes both values but keeps
        // the listeners. With null, the box ends unchecked, the field and the label are disabled,
        // and the text is null.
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
        // Only local field 0 is registered, so any other index returns false.
        switch (localFieldId) {
            case 0:
                return onViewModelFieldChange((CategoryViewModel) object, fieldId);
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
        java.lang.CharSequence viewModelLabel = null;
        CategoryViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.isDefaultFilter();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getCategories();
                }
            }
        }
        // Example: isDefaultFilter() is false, so the box is unchecked and both the field and the
        // label are disabled.
        if ((dirtyFlags & 0xbL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelChecked);
            this.editText.setEnabled(viewModelChecked);
            this.label.setEnabled(viewModelChecked);
        }
        // Runs only on a full pass, so listeners are attached once per invalidateAll and not once
        // per property change.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
            ControlBindingAdapters.setCommittedTextListener(this.editText, textListener);
        }
        // The field shows getCategories(), while CategoriesTextListener writes edits back through
        // setCategories. With no view model bound, the text is set to null.
        if ((dirtyFlags & 0xdL) != 0) {
            this.editText.setCommittedText(viewModelLabel);
        }
    }

}
