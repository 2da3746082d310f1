/*
 * Keeps a layout of four checkboxes, a label and a detail panel in step with a CriteriaItem.
 * Property changes reported by the registered item reach onFieldChange and onSwitchFlagChanged,
 * which set bits in dirtyFlags. executeBindings then copies and clears those bits under the object
 * lock, rereads only the getters whose mask matches, and writes the results to the views. The
 * first checkbox shows isChecked and also enables or disables the label and the other three
 * checkboxes, while isExpanded drives the label's and the detail panel's visibility. Two-way
 * listeners go onto the checkboxes only in a pass that carries 0x80, the bit markDirtyAll sets.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.CriteriaItem;

public class SwitchGroupBinding extends ComparisonNameBinding{
    /**
     * Each inverse listener is built with this binding and attached in executeBindings in order,
     * first listener to firstCheckBox through fourth to fourthCheckBox.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;    private static final SparseIntArray sViewsWithIds;    private final LinearLayout rootLayout;    private final LinearLayout detailLayout;    private final TextView labelText;    private android.databinding.InverseBindingListener firstCheckListener = new NameCheckListener(this);
    final CheckBox firstCheckBox;    private android.databinding.InverseBindingListener secondCheckListener = new SameNameListener(
        this);
    final CheckBox secondCheckBox;    private android.databinding.InverseBindingListener thirdCheckListener = new SimilarNamesListener(
        this);
    final CheckBox thirdCheckBox;    private android.databinding.InverseBindingListener fourthCheckListener = new SameExtensionListener(
        this);
    /**
     * dirtyFlags starts at -1, but the constructor's markDirtyAll replaces it with 0x80 before any
     * pass. Bits, matched to the getters they trigger: 0x1 item set or BR._all, 0x2 isChecked, 0x4
     * getSummary, 0x8 isExpanded, 0x10 isSameName, 0x20 isSimilarNames, 0x40 isSameExtension, 0x80
     * listener install.
     */
    final CheckBox fourthCheckBox;    private long dirtyFlags=-1;

    static {
        // Both tables are null, so no included layouts are merged and no view is located by id
        // alone; mapBindings finds all seven views through their binding tags.
        sIncludes=null;
        sViewsWithIds=null;
    }

    /**
     * mapBindings gathers the seven views of the inflated root into an array whose slots the
     * private constructor casts in order.
     */
    public SwitchGroupBinding(android.databinding.DataBindingComponent bindingComponent,View root){
        this(bindingComponent,root,ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            7,
            sIncludes,
            sViewsWithIds
        ));
    }

    private SwitchGroupBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ){
        // One local field is declared: slot 0, the CriteriaItem registered in setViewModel.
        super(bindingComponent,root,1);
        this.rootLayout=(LinearLayout)bindings[0];
        // Each view's tag is cleared once the view has been captured.
        this.rootLayout.setTag(null);
        this.firstCheckBox=(CheckBox)bindings[1];
        this.firstCheckBox.setTag(null);
        this.labelText=(TextView)bindings[2];
        this.labelText.setTag(null);
        this.detailLayout=(LinearLayout)bindings[3];
        this.detailLayout.setTag(null);
        this.secondCheckBox=(CheckBox)bindings[4];
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox=(CheckBox)bindings[5];
        this.thirdCheckBox.setTag(null);
        this.fourthCheckBox=(CheckBox)bindings[6];
        this.fourthCheckBox.setTag(null);
        // setRootTag links the root to this binding; markDirtyAll then schedules the first pass,
        // which reads every property and installs the listeners.
        setRootTag(root);
        markDirtyAll();
    }

    // Each observed field id marks its own dirty bit.
    private boolean onSwitchFlagChanged(
            CriteriaItem viewModel,
            int fieldId
    ){
        // Example: field 23 sets 0x8, and in executeBindings only mask 0x89 holds that bit, so the
        // pass rereads isExpanded and updates both visibilities while the four checkboxes stay
        // untouched. Unlisted ids return false, so no rebind follows.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }case 72: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }case 66: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }case 23: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }case 6: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }case 42: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }case 9: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override public void setViewModel(CriteriaItem viewModel){
        // Moves observation to the new item as local field 0 so its later changes reach
        // onFieldChange. Bit 0x1 is in every read mask, so the next pass rereads all six
        // properties but does not reinstall listeners.
        updateRegistration(0,viewModel);
        this.viewModel=viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        // Only local field 0 exists here; any other id leaves result false, and a false result
        // requests no rebind.
        switch (localFieldId) {
            case 0: {
                result=onSwitchFlagChanged(
                    (CriteriaItem)object,
                    fieldId
                );
                break;

            }
        }
        return result;
    }

    @Override protected void executeBindings(){
        long flags=0;
        // Copying and clearing under the lock means a change landing during this pass sets fresh
        // bits for a later pass instead of being wiped.
        synchronized (this) {
            flags=dirtyFlags;
            dirtyFlags=0;
        }
        // These defaults stand when the item is null: every checkbox unchecked, summary null, and
        // expanded false passed to the visibility helpers.
        int detailVisibility=0;
        int labelVisibility=0;
        boolean sameExtension=false;
        boolean expanded=false;
        String summary=null;
        boolean enabled=false;
        boolean sameName=false;
        boolean similarNames=false;
        CriteriaItem viewModel=this.viewModel;
        // 0xff covers all eight bits; each inner mask is one property's bit plus 0x1 and 0x80, so
        // a new item or a full refresh rereads everything.
        if ((flags & 0xffl) != 0) {
            if ((flags & 0xa1l) != 0) {
                if (viewModel != null) {
                    similarNames=viewModel.isSimilarNames();
                }
            }
            if ((flags & 0x83l) != 0) {
                if (viewModel != null) {
                    enabled=viewModel.isChecked();
                }
            }
            if ((flags & 0x91l) != 0) {
                if (viewModel != null) {
                    sameName=viewModel.isSameName();
                }
            }
            if ((flags & 0xc1l) != 0) {
                if (viewModel != null) {
                    sameExtension=viewModel.isSameExtension();
                }
            }
            if ((flags & 0x89l) != 0) {
                if (viewModel != null) {
                    expanded=viewModel.isExpanded();
                }
                // Both visibilities come from one read of expanded, through VisibilityHelper for
                // the detail panel and InverseVisibilityHelper for the label.
                detailVisibility=VisibilityHelper.visibility(expanded);
                labelVisibility=InverseVisibilityHelper.inverseVisibility(expanded);
            }
            if ((flags & 0x85l) != 0) {
                if (viewModel != null) {
                    summary=viewModel.getSummary();
                }
            }
        }
        if ((flags & 0x83l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.firstCheckBox,
                enabled
            );
            // The other controls follow isChecked, so when the item reads false its label and the
            // three option checkboxes are disabled as well.
            this.labelText.setEnabled(enabled);
            this.secondCheckBox.setEnabled(enabled);
            this.thirdCheckBox.setEnabled(enabled);
            this.fourthCheckBox.setEnabled(enabled);
        }
        // Only markDirtyAll sets 0x80, so listeners are attached on the first pass and after any
        // later markDirtyAll, not on ordinary property changes. The null argument adds no plain
        // OnCheckedChangeListener; only the inverse listener is wired.
        if ((flags & 0x80l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.firstCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.firstCheckListener
            );
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.secondCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.secondCheckListener
            );
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.thirdCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.thirdCheckListener
            );
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                this.fourthCheckBox,
                (android.widget.CompoundButton.OnCheckedChangeListener)null,
                this.fourthCheckListener
            );
        }
        if ((flags & 0x85l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(
                this.labelText,
                summary
            );
        }
        if ((flags & 0x89l) != 0) {
            this.labelText.setVisibility(labelVisibility);
            this.detailLayout.setVisibility(detailVisibility);
        }
        if ((flags & 0x91l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.secondCheckBox,
                sameName
            );
        }
        if ((flags & 0xa1l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.thirdCheckBox,
                similarNames
            );
        }
        if ((flags & 0xc1l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                this.fourthCheckBox,
                sameExtension
            );
        }
    }

    /**
     * True while any bit awaits a pass, including the 0x80 set at construction.
     */
    @Override public boolean hasPendingBindings(){
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces rather than adds to pending bits; nothing is lost because every mask in
     * executeBindings includes 0x80, so the next pass rebinds every view and reinstalls the
     * listeners.
     */
    public void markDirtyAll(){
        synchronized (this) {
            dirtyFlags=0x80;
        }
        requestRebind();
    }
}
