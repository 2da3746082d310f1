/*
 * Binds a date filter row to a ModifiedDateCriterion in both directions. onViewModelChanged turns
 * model property ids into bits of mDirtyFlags, and executeBindings uses them to update seven
 * views. Two check boxes write their state back through AfterCheckListener and
 * BeforeCheckListener. Two buttons call the model's start and end date pickers through
 * onItemClick. The view model is the one observed field, slot 0, and only invalidateAll's bit
 * attaches the listeners.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.ModifiedDateCriterion;
import com.prilara.singuler.clicks.PositionClickListener;

public class FilterDatetimeItemBinding extends FilterDatetimeBinding
                          implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Inverse listeners holding this binding. executeBindings attaches checkBoxOneListener to
     * enabledCheckBox and checkBoxTwoListener to checkBox, under bit 0x80 only.
     */
    private android.databinding.InverseBindingListener checkBoxOneListener = new AfterCheckListener(this);
    private android.databinding.InverseBindingListener checkBoxTwoListener = new BeforeCheckListener(this);
    /**
     * Bits: 0x1 whole model, 0x2 summary, 0x4 expanded state, 0x8 After, 0x10 start date text,
     * 0x20 Before, 0x40 end date text, 0x80 full rebind with listeners.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout containerLayout;
    private final TextView valueText;
    private final LinearLayout expandLayout;
    /**
     * Unlike the other view fields, this one is package-visible, so other classes in this package
     * can reach it.
     */
    final CheckBox enabledCheckBox;
    private final Button actionButton;
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerOne;

    public FilterDatetimeItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps seven views, indices 0 to 6. Index 5 becomes the base class checkBox and index 4
        // its button; the rest fill the fields below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FilterDatetimeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CheckBox) bindings[5]
            , (Button) bindings[4]
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.valueText = (TextView) bindings[1];
        this.valueText.setTag(null);
        this.expandLayout = (LinearLayout) bindings[2];
        this.expandLayout.setTag(null);
        this.enabledCheckBox = (CheckBox) bindings[3];
        this.enabledCheckBox.setTag(null);
        this.actionButton = (Button) bindings[6];
        this.actionButton.setTag(null);
        // The base class views were mapped the same way, so their tags are cleared too.
        this.checkBox.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerTwo = new PositionClickListener(this, 2);
        clickListenerOne = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Each handled id marks one bit and returns true; an unknown id returns false. Example: id 93
     * sets 0x8, which only the 0x89 masks contain, so the next pass rereads isAfter and updates
     * only enabledCheckBox and button. Id 87 sets 0x40, inside 0xc1, so only the end date text is
     * reread.
     */
    private boolean onViewModelChanged(ModifiedDateCriterion ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * With no view model bound, either click is ignored.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                ModifiedDateCriterion viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.pickStartDate();
                }
                break;
            }
            case 2: {
                ModifiedDateCriterion viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.pickEndDate();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(ModifiedDateCriterion ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        // Bit 0x1 is in every mask except the 0x80 listener block, so a new model refreshes all
        // views without rewiring listeners.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ModifiedDateCriterion) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so changes made during this pass set bits kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelEndDateText = null;
        boolean ViewModelExpandable = false;

        boolean ViewModelAfter = false;
        boolean ViewModelJavaLangObjectNull = false;
        boolean ViewModelBefore = false;
        java.lang.String ViewModelSummary = null;
        int ViewModelValueTextAndroidVisibility = 0;
        int ViewModelExpandLayoutAndroidVisibility = 0;
        java.lang.String ViewModelStartDateText = null;
        ModifiedDateCriterion ViewModel = this.mViewModel;

        // True when a model is present. With none, both texts and the summary stay null and every
        // flag stays false, and these values are still applied.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // 0xff is the union of all bits; each block below rereads only the getter its mask names.
        if ((dirtyFlags & 0xffL) != 0) {


                if ((dirtyFlags & 0xc1L) != 0) {
                    if (ViewModelJavaLangObjectNull) {
                        // read ViewModel.endDateText
                        ViewModelEndDateText = ViewModel.getEndDateText();
                    }
                }
                // The helpers run even with no model, then on false, so both views still receive a
                // visibility. expandLayout takes VisibilityHelper's result and valueText takes
                // InverseVisibilityHelper's for the same flag.
                if ((dirtyFlags & 0x85L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.expandable
                            ViewModelExpandable = ViewModel.isExpanded();
                        }

                        // read VisibilityHelper.visibility(ViewModel.expandable)
                        ViewModelExpandLayoutAndroidVisibility = VisibilityHelper.visibility(ViewModelExpandable);

                        // read InverseVisibilityHelper.inverseVisibility(ViewModel.expandable)
                        ViewModelValueTextAndroidVisibility = InverseVisibilityHelper.inverseVisibility(ViewModelExpandable);
                }
                if ((dirtyFlags & 0x89L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.After
                            ViewModelAfter = ViewModel.isAfter();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.Before
                            ViewModelBefore = ViewModel.isBefore();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.startDateText
                            ViewModelStartDateText = ViewModel.getStartDateText();
                        }
                }
                if ((dirtyFlags & 0x83L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.summary
                            ViewModelSummary = ViewModel.getSummary();
                        }
                }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, ViewModelSummary);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.valueText.setVisibility(ViewModelValueTextAndroidVisibility);
            this.expandLayout.setVisibility(ViewModelExpandLayoutAndroidVisibility);
        }
        // The After flag both checks enabledCheckBox and enables button, the start date button.
        if ((dirtyFlags & 0x89L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.enabledCheckBox, ViewModelAfter);
            this.button.setEnabled(ViewModelAfter);
        }
        // setListeners is given a null change listener, so a user toggle reaches the model only
        // through each inverse listener's onChange.
        if ((dirtyFlags & 0x80L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.enabledCheckBox, null, this.checkBoxOneListener);
            this.actionButton.setOnClickListener(clickListenerTwo);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkBoxTwoListener);
            this.button.setOnClickListener(clickListenerOne);
        }
        // The Before flag enables actionButton, the end date button, and checks checkBox, which
        // BeforeCheckListener writes back.
        if ((dirtyFlags & 0xa1L) != 0) {

            this.actionButton.setEnabled(ViewModelBefore);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, ViewModelBefore);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, ViewModelEndDateText);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.button, ViewModelStartDateText);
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

    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is inside every mask, so one pass refreshes every view and attaches all
                // four listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
