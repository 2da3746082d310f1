/*
 * Keeps a size-filter panel in step with a SizeFilterViewModel and with the two SizeUnit objects
 * it returns for the minimum and the maximum. Changes from the model and from either unit arrive
 * in onFieldChange under local ids 0, 1 and 2 and set bits in dirtyFlags. executeBindings copies
 * and clears those bits under the lock, rereads only the matching getters and writes them to the
 * checkboxes, editors, spinners and title. Each unit is re-registered in the pass that reads it,
 * so observation follows whichever SizeUnit the model currently returns. Checkbox and editor
 * listeners go on only in a pass carrying 0x400.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.SizeFilterViewModel;
import com.prilara.singuler.app.cleaning.SizeUnit;
import com.prilara.singuler.app.view.controls.EditTextBindable;

/**
 * Binds the SizeFilterViewModel held in mViewModel. Dirty bits: 0x1 model, 0x2 minUnit, 0x4
 * maxUnit, 0x8 summary, 0x10 expanded, 0x20 excludeZeroSize, 0x40 maxValue, 0x80 maximumEnabled,
 * 0x100 minValue, 0x200 minimumEnabled, 0x400 listener install.
 */
public class ViewFilterBinding extends FilterSizeBinding{
    /**
     * The seven inverse listeners are each built with this binding; executeBindings attaches five
     * when 0x400 is set and hands minUnitListener and maxUnitListener to bindSelectedItem on every
     * unit rebind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;    private static final SparseIntArray sViewsWithIds;    private final LinearLayout filterContainer;    private final TextView titleText;    private final LinearLayout resultsContainer;    final CheckBox filterCheckBox;    private android.databinding.InverseBindingListener excludeZeroSizeListener = new ExcludeZeroSizeListener(
        this);
    /**
     * filterEdit holds the maximum value, fed by getMaxValue and watched by maxValueListener;
     * secondEdit likewise holds the minimum value.
     */
    final EditTextBindable filterEdit;    private android.databinding.InverseBindingListener maxValueListener = new MaxValueTextListener(
            this);
    final CheckBox secondCheckBox;    private android.databinding.InverseBindingListener maximumEnabledListener = new MaximumEnabledListener(
            this);
    final EditTextBindable secondEdit;    private android.databinding.InverseBindingListener minValueListener = new MinValueTextListener(
            this);
    /**
     * The -1 start value is replaced with 0x400 by the constructor's markDirtyAll before any pass
     * runs.
     */
    final CheckBox thirdCheckBox;    private android.databinding.InverseBindingListener minimumEnabledListener = new MinimumEnabledListener(
            this);    private android.databinding.InverseBindingListener minUnitListener = new MinUnitListener(
        this);    private android.databinding.InverseBindingListener maxUnitListener = new MaxUnitListener(
            this);    private long dirtyFlags=-1;

    static {
        sIncludes=null;
        // The title is found by its id rather than a binding tag, and mapBindings places it in
        // slot 10 of the 11-slot array.
        sViewsWithIds=new SparseIntArray();
        sViewsWithIds.put(R.id.view_filter_title,10);
    }

    public ViewFilterBinding(android.databinding.DataBindingComponent bindingComponent,View root){
        // mapBindings collects the root's views into an 11-slot array, slot 10 being the title
        // found through sViewsWithIds.
        this(bindingComponent,root,ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            11,
            sIncludes,
            sViewsWithIds
        ));
    }

    private ViewFilterBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ){
        // Three local fields are declared: 0 the model, 1 the minimum unit, 2 the maximum unit.
        // The spinners from slots 8 and 5 and the title from slot 10 go to the superclass, which
        // holds those fields.
        super(bindingComponent,root,3,(Spinner)bindings[8],(Spinner)bindings[5],(TextView)bindings[10]);
        this.filterContainer=(LinearLayout)bindings[0];
        this.filterContainer.setTag(null);
        this.titleText=(TextView)bindings[1];
        this.titleText.setTag(null);
        this.resultsContainer=(LinearLayout)bindings[2];
        this.resultsContainer.setTag(null);
        this.filterCheckBox=(CheckBox)bindings[3];
        this.filterCheckBox.setTag(null);
        this.filterEdit=(EditTextBindable)bindings[4];
        this.filterEdit.setTag(null);
        this.secondCheckBox=(CheckBox)bindings[6];
        this.secondCheckBox.setTag(null);
        this.secondEdit=(EditTextBindable)bindings[7];
        this.secondEdit.setTag(null);
        this.thirdCheckBox=(CheckBox)bindings[9];
        this.thirdCheckBox.setTag(null);
        // The spinners' tags are cleared here, after the superclass has stored them.
        this.firstSpinner.setTag(null);
        this.secondSpinner.setTag(null);
        setRootTag(root);
        // markDirtyAll schedules the first pass, which reads every property, registers both units
        // and installs the listeners.
        markDirtyAll();
    }

    // Each observed field id marks its own dirty bit.
    private boolean onViewModelChange(
            SizeFilterViewModel viewModel,
            int fieldId
    ){
        // Example: field id 56 sets 0x20. Mask 0x421 contains that bit, so the pass re-reads
        // getExcludeZeroSize and updates filterCheckBox.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1l;
                }
                return true;
            }case 66: {
                synchronized (this) {
                    dirtyFlags |= 0x8l;
                }
                return true;
            }case 23: {
                synchronized (this) {
                    dirtyFlags |= 0x10l;
                }
                return true;
            }case 56: {
                synchronized (this) {
                    dirtyFlags |= 0x20l;
                }
                return true;
            }case 48: {
                synchronized (this) {
                    dirtyFlags |= 0x40l;
                }
                return true;
            }case 31: {
                synchronized (this) {
                    dirtyFlags |= 0x4l;
                }
                return true;
            }case 28: {
                synchronized (this) {
                    dirtyFlags |= 0x80l;
                }
                return true;
            }case 54: {
                synchronized (this) {
                    dirtyFlags |= 0x100l;
                }
                return true;
            }case 70: {
                synchronized (this) {
                    dirtyFlags |= 0x2l;
                }
                return true;
            }case 78: {
                synchronized (this) {
                    dirtyFlags |= 0x200l;
                }
                return true;
            }
        }
        // Unlisted field ids return false, so the base class requests no rebind for them.
        return false;
    }

    private boolean onMinUnitChange(
            SizeUnit minUnit,
            int fieldId
    ){
        // A SizeUnit registered as local field 1 is watched only for BR._all. Example: that change
        // sets 0x2, only mask 0x403 holds it, so getMinUnit is reread, re-registered and bound to
        // firstSpinner; any other id returns false.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2l;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMaxUnitChange(
            SizeUnit maxUnit,
            int fieldId
    ){
        // Mirrors onMinUnitChange for the maximum: BR._all sets 0x4, caught only by mask 0x405,
        // which rebinds secondSpinner.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4l;
                }
                return true;
            }
        }
        return false;
    }

    @Override public void setViewModel(SizeFilterViewModel viewModel){
        // Registers the model as local field 0; bit 0x1 is in every read mask, so the next pass
        // rereads all nine properties but leaves the installed listeners alone.
        updateRegistration(0,viewModel);
        this.mViewModel=viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ){
        boolean result=false;
        // Local ids 1 and 2 are the unit objects registered during executeBindings; an unmatched
        // id returns false and requests no rebind.
        switch (localFieldId) {
            case 0: {
                result=onViewModelChange(
                    (SizeFilterViewModel)object,
                    fieldId
                );
                break;

            }case 1: {
                result=onMinUnitChange(
                    (SizeUnit)object,
                    fieldId
                );
                break;

            }case 2: {
                result=onMaxUnitChange(
                    (SizeUnit)object,
                    fieldId
                );
                break;

            }
        }
        return result;
    }

    @Override protected void executeBindings(){
        long flags=0;
        // Copying and clearing under the lock keeps bits set by a change during this pass for the
        // next pass.
        synchronized (this) {
            flags=dirtyFlags;
            dirtyFlags=0;
        }
        // With a null model these defaults stay: checkboxes unchecked, text, values and units
        // null, expanded false; both null units still go to updateRegistration and
        // bindSelectedItem.
        boolean minimumEnabled=false;
        int resultsVisibility=0;
        int titleVisibility=0;
        String summary=null;
        SizeUnit maxUnit=null;
        CharSequence maxValue=null;
        boolean expanded=false;
        CharSequence minValue=null;
        boolean excludeZeroSize=false;
        SizeUnit minUnit=null;
        boolean maximumEnabled=false;
        SizeFilterViewModel viewModel=this.mViewModel;
        // Getters run only when one of the eleven bits is set; each inner mask is one property's
        // bit plus 0x1 and 0x400, and 0x403 and 0x405 also catch the unit objects' own changes.
        if ((flags & 0x7ffl) != 0) {
            if ((flags & 0x411l) != 0) {
                if (viewModel != null) {
                    expanded=viewModel.isExpanded();
                }
                resultsVisibility=VisibilityHelper.visibility(expanded);
                titleVisibility=InverseVisibilityHelper.inverseVisibility(expanded);
            }
            if ((flags & 0x501l) != 0) {
                if (viewModel != null) {
                    minValue=viewModel.getMinValue();
                }
            }
            if ((flags & 0x441l) != 0) {
                if (viewModel != null) {
                    maxValue=viewModel.getMaxValue();
                }
            }
            if ((flags & 0x403l) != 0) {
                if (viewModel != null) {
                    minUnit=viewModel.getMinUnit();
                }
                // Re-registering here moves observation to whatever SizeUnit the model now
                // returns, so changes on a unit the model no longer holds stop reaching
                // onMinUnitChange.
                updateRegistration(
                    1,
                    minUnit
                );
            }
            if ((flags & 0x481l) != 0) {
                if (viewModel != null) {
                    maximumEnabled=viewModel.getMaximumEnabled();
                }
            }
            if ((flags & 0x421l) != 0) {
                if (viewModel != null) {
                    excludeZeroSize=viewModel.getExcludeZeroSize();
                }
            }
            if ((flags & 0x409l) != 0) {
                if (viewModel != null) {
                    summary=viewModel.getCriteriaText();
                }
            }
            if ((flags & 0x405l) != 0) {
                if (viewModel != null) {
                    maxUnit=viewModel.getMaxUnit();
                }
                updateRegistration(
                    2,
                    maxUnit
                );
            }
            if ((flags & 0x601l) != 0) {
                if (viewModel != null) {
                    minimumEnabled=viewModel.getMinimumEnabled();
                }
            }
        }
        if ((flags & 0x409l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(
                this.titleText,
                summary
            );
        }
        // Title and results container take their visibilities from one read of isExpanded, through
        // InverseVisibilityHelper and VisibilityHelper respectively.
        if ((flags & 0x411l) != 0) {
            this.titleText.setVisibility(titleVisibility);
            this.resultsContainer.setVisibility(resultsVisibility);
        }
        if ((flags & 0x421l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.filterCheckBox,
                excludeZeroSize
            );
        }
        // Only markDirtyAll sets 0x400, so these five listeners go on at the first pass and after
        // any later markDirtyAll; a new model or an ordinary change does not reattach them.
        if ((flags & 0x400l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.filterCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.excludeZeroSizeListener
            );
            com.prilara.singuler.app.view.controls.ControlBindingAdapters.setCommittedTextListener(
                this.filterEdit,
                this.maxValueListener
            );
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.secondCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.maximumEnabledListener
            );
            com.prilara.singuler.app.view.controls.ControlBindingAdapters.setCommittedTextListener(
                this.secondEdit,
                this.minValueListener
            );
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.thirdCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.minimumEnabledListener
            );
        }
        if ((flags & 0x441l) != 0) {
            this.filterEdit.setCommittedText(maxValue);
        }
        if ((flags & 0x481l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.secondCheckBox,
                maximumEnabled
            );
            // maximumEnabled also toggles filterEdit and secondSpinner, the maximum's value and unit.
            this.filterEdit.setEnabled(maximumEnabled);
            this.secondSpinner.setEnabled(maximumEnabled);
        }
        if ((flags & 0x501l) != 0) {
            this.secondEdit.setCommittedText(minValue);
        }
        if ((flags & 0x601l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.thirdCheckBox,
                minimumEnabled
            );
            // minimumEnabled also toggles secondEdit and firstSpinner, the minimum's value and unit.
            this.secondEdit.setEnabled(minimumEnabled);
            this.firstSpinner.setEnabled(minimumEnabled);
        }
        if ((flags & 0x403l) != 0) {
            // The spinner selection and its inverse listener are bound together on every unit
            // rebind, unlike the checkbox and editor listeners. firstSpinner takes the minimum
            // unit and secondSpinner the maximum, matching the enable rules above.
            com.prilara.singuler.app.view.controls.ControlBindingAdapters.bindSelectedItem(
                this.firstSpinner,minUnit,this.minUnitListener
            );
        }
        if ((flags & 0x405l) != 0) {
            com.prilara.singuler.app.view.controls.ControlBindingAdapters.bindSelectedItem(
                this.secondSpinner,maxUnit,this.maxUnitListener
            );
        }
    }

    /**
     * True while any bit is pending, including the 0x400 set at construction.
     */
    @Override public boolean hasPendingBindings(){
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces pending bits; no update is dropped because every mask in executeBindings includes
     * 0x400, so the next pass rebinds every view, re-registers both units and reattaches the
     * listeners.
     */
    public void markDirtyAll(){
        synchronized (this) {
            dirtyFlags=0x400;
        }
        requestRebind();
    }
}
