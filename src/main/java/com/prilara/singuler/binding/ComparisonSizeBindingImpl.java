/*
 * Keeps a row of views in step with a SizeCriteriaViewModel: a checkbox, a label, a flow layout
 * holding a second checkbox and a text field with committed text, and a trailing text view. Model
 * notifications reach onFieldChange and onViewModelChanged, which only set bits in mDirtyFlags. A
 * later rebind runs executeBindings, which takes and clears those bits under the lock, calls just
 * the getters whose bits are set, and writes the results into the views. Bit 0x40, set by
 * markDirty, is part of every mask, so the first pass reads everything and also attaches the three
 * inverse binding listeners.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.SizeCriteriaViewModel;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

public class ComparisonSizeBindingImpl extends ComparisonSizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final org.apmem.tools.layouts.FlowLayout mboundView3;
    @NonNull
    final android.widget.CheckBox checkBox2;
    @NonNull
    final com.prilara.singuler.app.view.controls.EditTextBindable editText;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Each listener is handed to its view in executeBindings on the 0x40 pass and receives that
     * view's checked-state or committed-text change events.
     */
    private android.databinding.InverseBindingListener checkBox2androidCheckedAttrChanged = new SizeToleranceListener(this);
    private android.databinding.InverseBindingListener editTextAppCommittedTextAttrChanged = new SizeTextListener(this);
    private android.databinding.InverseBindingListener checkBoxandroidCheckedAttrChanged = new SizeCheckListener(this);
    /**
     * Bit meanings: 0x1 is the whole model, 0x2 to 0x20 are one model property each, and 0x40 is
     * listener setup. The field starts at -1, but the constructor's markDirty replaces it with
     * 0x40 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ComparisonSizeBindingImpl(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views, indexes 0 to 6, are collected from the layout; no included layouts or
        // id-only views are listed, so both tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ComparisonSizeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 becomes the inherited checkBox field, and 1 is the count of observed local
        // fields, with the model in slot 0.
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; each bound view below gets the
        // same treatment.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (org.apmem.tools.layouts.FlowLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.checkBox2 = (android.widget.CheckBox) bindings[4];
        this.checkBox2.setTag(null);
        this.editText = (com.prilara.singuler.app.view.controls.EditTextBindable) bindings[5];
        this.editText.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.checkBox.setTag(null);
        // Ties this binding to the root view so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Schedules the first pass with only 0x40 set, which still matches every mask below.
        markDirty();
    }

    /**
     * Translates a property id reported by the model into a dirty bit and returns true so a rebind
     * follows; any other id returns false and leaves the flags alone. Example: id 23 sets 0x8,
     * which matches only masks 0x7f and 0x49, so only isExpanded() is called and only the
     * visibilities of mboundView2 and mboundView3 change.
     */
    private boolean onViewModelChanged(SizeCriteriaViewModel ViewModel
            , int fieldId) {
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
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the slot 0 observer registration to this model, then sets 0x1, which every read mask
     * contains, so every getter runs on the next pass. With null, every getter is skipped and the
     * views get false, null, and the helpers' results for false. notifyPropertyChanged(68) tells
     * observers of this binding that its own property changed.
     */
    @Override
    public void setComparisonSize(@Nullable SizeCriteriaViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.comparisonSize = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    /**
     * Only local field 0, the model, is observed; a report from any other slot counts as no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((SizeCriteriaViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a notification that lands
        // mid-pass sets fresh bits for a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String comparisonSizeSizeTitle = null;
        boolean comparisonSizeEnabled = false;
        com.prilara.singuler.app.cleaning.SizeCriteriaViewModel comparisonSize = this.comparisonSize;
        boolean comparisonSizeEditEnabled = false;
        java.lang.CharSequence comparisonSizeSize = null;
        boolean comparisonSizeJavaLangObjectNullComparisonSizeEditEnabled = false;
        int comparisonSizePRangeVISIBLEGONE = 0;
        int comparisonSizePRangeINVISIBLEVISIBLE = 0;

        // 0x7f covers bits 0x1 to 0x40; when none of them is set, no getter is called.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (comparisonSize != null) {
                    comparisonSizeEnabled = comparisonSize.getTolerance();
                }
            }
            // 0x53 adds the tolerance bit 0x10 to the checked bits because the edit field's
            // enabled state depends on both values.
            if ((dirtyFlags & 0x53L) != 0) {
                comparisonSizeEditEnabled = comparisonSize != null ? comparisonSize.isChecked() : false;
                if ((dirtyFlags & 0x53L) != 0) {
                    // 0x100: the tolerance flag is needed to enable the edit field
                    if (comparisonSizeEditEnabled) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                boolean comparisonSizeJavaLangObjectNullComparisonSizeRange = false;
                comparisonSizeJavaLangObjectNullComparisonSizeRange = comparisonSize != null ? comparisonSize.isExpanded() : false;
                comparisonSizePRangeVISIBLEGONE = VisibilityHelper.visibility(comparisonSizeJavaLangObjectNullComparisonSizeRange);
                comparisonSizePRangeINVISIBLEVISIBLE = InverseVisibilityHelper.inverseVisibility(comparisonSizeJavaLangObjectNullComparisonSizeRange);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                comparisonSizeSize = comparisonSize != null ? comparisonSize.getSizeText() : null;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                comparisonSizeSizeTitle = comparisonSize != null ? comparisonSize.getSizeLabel() : null;
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Re-reads tolerance whenever the checkbox value is true, so the value used below is
            // current even when the 0x51 block was skipped. Example: only id 72 changes, to true,
            // so only 0x2 is set; the 0x51 block does not run, 0x53 matches and sets 0x100, and
            // getTolerance() is read here.
            comparisonSizeEnabled = comparisonSize != null ? comparisonSize.getTolerance() : false;
        }
        if ((dirtyFlags & 0x53L) != 0) {
            // The edit field is enabled only when both values are true. Example: isChecked() true
            // and getTolerance() false give false, which disables editText and mboundView6;
            // isChecked() false gives false without using the tolerance.
            comparisonSizeJavaLangObjectNullComparisonSizeEditEnabled = comparisonSizeEditEnabled ? comparisonSizeEnabled : false;
        }
        // checkBox shows editEnabled and also writes it back through SizeCheckListener, so its
        // checked state and the row's enabled state stay in step.
        if ((dirtyFlags & 0x43L) != 0) {
            this.mboundView2.setEnabled(comparisonSizeEditEnabled);
            this.checkBox2.setEnabled(comparisonSizeEditEnabled);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, comparisonSizeEditEnabled);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, comparisonSizeSizeTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Both visibilities come from the same isExpanded() result, the label's through
            // InverseVisibilityHelper and the flow layout's through VisibilityHelper.
            this.mboundView2.setVisibility(comparisonSizePRangeINVISIBLEVISIBLE);
            this.mboundView3.setVisibility(comparisonSizePRangeVISIBLEGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox2, comparisonSizeEnabled);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only when 0x40 is set, which is after markDirty, so ordinary property changes
            // do not re-attach listeners; no plain OnCheckedChangeListener is passed.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox2, (android.widget.CompoundButton.OnCheckedChangeListener) null, checkBox2androidCheckedAttrChanged);
            ControlBindingAdapters.setCommittedTextListener(this.editText, editTextAppCommittedTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, checkBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x53L) != 0) {
            this.editText.setEnabled(comparisonSizeJavaLangObjectNullComparisonSizeEditEnabled);
            this.mboundView6.setEnabled(comparisonSizeJavaLangObjectNullComparisonSizeEditEnabled);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A null model makes this set null committed text.
            this.editText.setCommittedText(comparisonSizeSize);
        }
    }

    /**
     * Reports true while any bit is set, including the 0x40 from markDirty before its pass runs.
     */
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
     * Replaces the pending bits rather than adding to them; since 0x40 is in every mask, the next
     * pass still reads every getter and updates every view.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
