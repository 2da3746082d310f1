/*
 * Binds a comparison row to a HashComparisonViewModel. A checkbox's checked state comes from
 * isChecked and also enables the label, the value text and the spinner. The label shows
 * getComparisonText, and its visibility and the FlowLayout's both come from isExpanded. The
 * spinner is bound to getSelectedAlgorithm. Two observed slots feed dirtyFlags: slot 0 is the
 * comparison model from setViewModel, and slot 1 is the selected algorithm item, re-registered on
 * each pass that reads it again. executeBindings consumes the bits under the lock and updates only
 * the views whose masks match.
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
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.HashAlgorithmViewModel;
import com.prilara.singuler.app.cleaning.HashComparisonViewModel;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

import org.apmem.tools.layouts.FlowLayout;

public class SpinnerFilterBindingImpl extends ComparisonContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1;
    private final LinearLayout root;
    final CheckBox checkBox;
    private final TextView label;
    private final FlowLayout flowLayout;
    private final TextView valueText;

    public SpinnerFilterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six views are mapped; index 5 is the Spinner, which is passed to the superclass and read
        // back as this.spinner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SpinnerFilterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (Spinner) bindings[5]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        this.flowLayout = (FlowLayout) bindings[3];
        this.flowLayout.setTag(null);
        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);
        this.spinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private android.databinding.InverseBindingListener checkBoxListener = new ComparisonCheckListener(this);

    public void invalidateAll() {
        // The highest flag bit also triggers the one-time listener setup
        synchronized(this) {
                // 0x20 is in all four masks (0x25, 0x31, 0x23, 0x29), so the whole row rebinds,
                // and it is the only bit that attaches the checkbox listener.
                dirtyFlags = 0x20L;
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
    public void setViewModel(HashComparisonViewModel viewModel) {
        // Bit 0x1 is also in all four masks, so a new model refreshes every view and re-registers
        // slot 1.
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
                return onViewModelChanged((HashComparisonViewModel) object, fieldId);
            case 1 :
                // Slot 1 holds whichever item getSelectedAlgorithm returned on the last pass.
                return updateSecondModel((HashAlgorithmViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(HashComparisonViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 72 sets 0x4 (checked and enabled states), 66 sets 0x8 (comparison text), 23
            // sets 0x10 (visibilities) and 22 sets 0x2 (selected algorithm). Other ids return
            // false.
            case 72: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 66: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean updateSecondModel(HashAlgorithmViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Any change on the selected item sets the same 0x2 bit as property 22, so the
                    // spinner is rebound with it.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step, so bits set during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelComparisonText = null;
        boolean viewModelChecked = false;
        com.prilara.singuler.app.cleaning.HashComparisonViewModel viewModel = mViewModel;
        int labelVisibility = 0;
        int flowLayoutVisibility = 0;
        com.prilara.singuler.app.cleaning.HashAlgorithmViewModel secondModel = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                viewModelChecked = viewModel.isChecked();
            }
            // Example: property 23 sets 0x10. 0x10 & 0x31 is nonzero, while 0x10 & 0x25, 0x10 &
            // 0x23 and 0x10 & 0x29 are zero, so only the label and FlowLayout visibilities are
            // recomputed.
            if ((dirtyFlags & 0x31L) != 0) {
                boolean viewModelIsExpandable = false;
                if (viewModel != null) {
                    viewModelIsExpandable = viewModel.isExpanded();
                }
                flowLayoutVisibility = VisibilityHelper.visibility(viewModelIsExpandable);
                labelVisibility = InverseVisibilityHelper.inverseVisibility(viewModelIsExpandable);
            }
            if ((dirtyFlags & 0x23L) != 0) {
                // Registration follows the item returned now, or null when there is no model or
                // getSelectedAlgorithm returns null. After that, changes on an earlier item stop
                // marking this binding dirty.
                if (viewModel != null) {
                    secondModel = viewModel.getSelectedAlgorithm();
                }
                updateRegistration(1, secondModel);
            }
            if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                viewModelComparisonText = viewModel.getComparisonText();
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelChecked);
            this.label.setEnabled(viewModelChecked);
            this.valueText.setEnabled(viewModelChecked);
            this.spinner.setEnabled(viewModelChecked);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelComparisonText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.label.setVisibility(labelVisibility);
            this.flowLayout.setVisibility(flowLayoutVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Unlike the checkbox listener, the spinner gets its item and spinnerListener again on
            // every pass that matches 0x23, not only on the first.
            ControlBindingAdapters.bindSelectedItem(this.spinner, secondModel, spinnerListener);
        }
    }
    /**
     * Declared here but initialized with the other fields right after the superclass constructor
     * returns, so it is set before the constructor's invalidateAll runs.
     */
    private android.databinding.InverseBindingListener spinnerListener = new AlgorithmSpinnerListener(this);
}
