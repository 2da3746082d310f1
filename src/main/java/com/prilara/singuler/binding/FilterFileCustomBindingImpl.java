/*
 * Binds the view_filter_file_custom row (a checkbox, a text field and a label) to a TagsCriterion.
 * isDefaultFilter drives the checkbox's checked state and both the enabled state and the
 * visibility of the field and the label, while getTags fills the field's committed text. User
 * edits flow back through CustomCheckedListener and CustomTextListener, which are attached on the
 * first full pass. setViewModel and the observed model set bits in dirtyFlags, which
 * executeBindings consumes under the lock.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.TagsCriterion;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;
import com.prilara.singuler.app.view.controls.EditTextBindable;

public class FilterFileCustomBindingImpl extends FilterFileCustomBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the flags to
     * 0x8.
     */
    private long dirtyFlags = -1;
    private final LinearLayout root;
    final CheckBox checkBox;
    final EditTextBindable textField;
    private final TextView label;

    public FilterFileCustomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FilterFileCustomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.textField = (EditTextBindable) bindings[2];
        this.textField.setTag(null);
        this.label = (TextView) bindings[3];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Both listeners hold this binding and read its checkBox or textField together with mViewModel
     * when the user changes the view.
     */
    private android.databinding.InverseBindingListener textListener = new CustomTextListener(this);
    private android.databinding.InverseBindingListener checkBoxListener = new CustomCheckedListener(this);

    public void invalidateAll() {
        // The highest flag bit also triggers the one-time listener setup
        synchronized(this) {
                // 0x8 is also inside masks 0xf, 0xb and 0xd, so this single assignment refreshes
                // every view in the row.
                dirtyFlags = 0x8L;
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
    public void setViewModel(TagsCriterion viewModel) {
        // Bit 0x1 belongs to both 0xb and 0xd, so a new model updates the checked state, the field
        // and label states, and the committed text together.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((TagsCriterion) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(TagsCriterion viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 72 sets 0x2, which is only in 0xb (checked, enabled and visible states).
            // Property 75 sets 0x4, which is only in 0xd (the committed text). Other ids are
            // ignored.
            case 72: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 75: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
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
        int viewModelVisibility = 0;
        boolean viewModelFilterEnabled = false;
        java.lang.CharSequence viewModelCustomText = null;
        com.prilara.singuler.app.cleaning.TagsCriterion viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelFilterEnabled = viewModel.isDefaultFilter();
                }
                // Visibility is computed even with no model: it is VisibilityHelper's value for
                // false, and the field and the label are then disabled.
                viewModelVisibility = VisibilityHelper.visibility(viewModelFilterEnabled);
            }
            // 0xd = 0x8 | 0x4 | 0x1. The field shows getTags(), and shows null when there is no
            // view model.
            if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                viewModelCustomText = viewModel.getTags();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelFilterEnabled);
            // The field and the label take both their enabled state and their visibility from the
            // same isDefaultFilter value as the checked state.
            this.textField.setEnabled(viewModelFilterEnabled);
            this.textField.setVisibility(viewModelVisibility);
            this.label.setEnabled(viewModelFilterEnabled);
            this.label.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // These run only on a pass carrying 0x8, so ordinary rebinds do not attach the
            // listeners again.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListener);
            ControlBindingAdapters.setCommittedTextListener(this.textField, textListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.textField.setCommittedText(viewModelCustomText);
        }
    }
}
