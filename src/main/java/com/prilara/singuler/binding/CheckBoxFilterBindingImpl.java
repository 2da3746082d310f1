/*
 * Binds a LinearLayout row holding one CheckBox to a view model. The checkbox's checked state
 * comes from isDefaultFilter and its text from getLabel, and user toggles go back through an
 * inverse-binding listener that is attached on the first full pass. setViewModel and property
 * changes on the observed model OR bits into dirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object's lock and updates only the views whose masks
 * match.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.AnyFileItem;
import com.prilara.singuler.app.cleaning.FileFilterViewModel;

public class CheckBoxFilterBindingImpl extends FilterFileAnyBinding {

    /**
     * Null here means no included layouts and no id-only views for mapBindings, which fills the
     * 2-entry array that the constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starting at -1, with every bit set, keeps hasPendingBindings true until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;
    private final LinearLayout root;
    final CheckBox checkBox;

    public CheckBoxFilterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CheckBoxFilterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private android.databinding.InverseBindingListener checkBoxListener = new FilterEnabledCheckListener(this);

    public void invalidateAll() {
        // The highest flag bit also triggers the one-time listener setup
        synchronized(this) {
                // Assigning rather than OR-ing is enough: 0x8 is in every mask that
                // executeBindings tests (0xf, 0xd, 0xb, 0x8), so the whole row rebinds.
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
    public void setViewModel(AnyFileItem viewModel) {
        // Slot 0 now tracks the new model, so its changes reach onFieldChange with localFieldId 0.
        // Bit 0x1 is in both 0xd and 0xb, so the label and the checked state both refresh.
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
                return onModelChanged((AnyFileItem) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(AnyFileItem model, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 72 sets 0x2, which is only in mask 0xb, so only the checked state is
            // reread. Property 25 sets 0x4, only in 0xd, so only the text is reread. Any other id
            // returns false and leaves the flags unchanged.
            case 72: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 25: {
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
        // The copy and the clear happen under the same lock, so a change arriving during this pass
        // sets bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean modelFilterEnabled = false;
        java.lang.String modelLabel = null;
        FileFilterViewModel model = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // With no model, the label stays null and the checked state false, and those defaults
            // are still pushed to the checkbox.
            if ((dirtyFlags & 0xdL) != 0 && model != null) {
                modelLabel = model.getLabel();
            }
            if ((dirtyFlags & 0xbL) != 0 && model != null) {
                modelFilterEnabled = model.isDefaultFilter();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, modelFilterEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, modelLabel);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListener);
        }
    }
}
