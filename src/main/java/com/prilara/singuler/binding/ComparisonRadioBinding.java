/*
 * Keeps a FolderFilterViewModel and a row of one check box, a summary label and two radio buttons
 * in a group in step. setViewModel and onFieldChange set one bit of mDirtyFlags per property, and
 * invalidateAll sets 0x40. executeBindings takes and clears the bits, reads only the flagged
 * properties and writes them to the views. A full pass also attaches three inverse-binding
 * listeners; FolderCheckListener, for example, copies the check box back into the model. The check
 * box enables the label and both radio buttons, and expandable sets the label's and the group's
 * visibility.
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
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.FolderFilterViewModel;

public class ComparisonRadioBinding extends ComparisonFolderBinding  {

    /**
     * Both are passed to mapBindings as null, so it returns six slots holding every view the
     * private constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private InverseBindingListener checkListener = new com.prilara.singuler.binding.FolderCheckListener(this);
    /**
     * Each listener holds this binding so it can read the package-private buttons. All three are
     * attached only on a full pass.
     */
    private InverseBindingListener firstRadioListener = new com.prilara.singuler.binding.SameFolderRadioListener(this);
    private InverseBindingListener secondRadioListener = new com.prilara.singuler.binding.SameFolderNameListener(this);

    final android.widget.CheckBox checkBox;
    private final android.widget.TextView label;
    private final android.widget.RadioGroup radioGroup;
    final android.widget.RadioButton firstRadio;
    final android.widget.RadioButton secondRadio;

    /**
     * Starts with every bit set and is replaced by 0x40 in the constructor. Bits 0x1 to 0x20 mark
     * a new model or one property.
     */
    private long mDirtyFlags = -1L;

    public ComparisonRadioBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ComparisonRadioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the localFieldCount that ComparisonFolderBinding passes to ViewDataBinding. The
        // view model is observed as field 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.label = (android.widget.TextView) bindings[2];
        this.label.setTag(null);
        this.radioGroup = (android.widget.RadioGroup) bindings[3];
        this.radioGroup.setTag(null);
        this.firstRadio = (android.widget.RadioButton) bindings[4];
        this.firstRadio.setTag(null);
        this.secondRadio = (android.widget.RadioButton) bindings[5];
        this.secondRadio.setTag(null);
        this.setRootTag(root);
        // Schedules the first full pass, which is what attaches the listeners.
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
            // 0x40 alone is enough because every mask in executeBindings includes it.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    // Marks the dirty bit belonging to the changed property id.
    private boolean onViewModelFieldChange(FolderFilterViewModel ViewModel, int fieldId) {
        // Ids map to bits as follows: 72 to 0x2 (checked, mask 0x43), 66 to 0x4 (summary), 23 to
        // 0x8 (expandable), 15 to 0x10 (first radio) and 5 to 0x20 (second radio). Unknown ids
        // return false. Example: id 15 sets 0x10, so only sameFolder is read and only firstRadio
        // is rechecked.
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
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FolderFilterViewModel ViewModel) {
        // Registers the model as observed local field 0. Bit 0x1 refreshes every property but does
        // not reattach listeners. With null, the next pass unchecks everything, disables the label
        // and both radio buttons, and clears the label text.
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
                return onViewModelFieldChange((FolderFilterViewModel) object, fieldId);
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
        // Skipped reads leave these locals at false, 0 or null; each write below uses the same
        // mask as its read, so such defaults are never shown.
        java.lang.String viewModelSummary = null;
        boolean viewModelChecked = false;
        int viewModelExpandableHintHint = 0;
        boolean viewModelSameFolderName = false;
        boolean viewModelSameFolder = false;
        int viewModelLabelVisibility = 0;
        FolderFilterViewModel viewModel = this.viewModel;
        boolean viewModelExpandable = false;

        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.isChecked();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.expandable
                    viewModelExpandable = viewModel.isExpanded();
                }

                viewModelExpandableHintHint = VisibilityHelper.visibility(viewModelExpandable);
                viewModelLabelVisibility = InverseVisibilityHelper.inverseVisibility(viewModelExpandable);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sameFolderName
                    viewModelSameFolderName = viewModel.isSameFolderName();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.summary
                    viewModelSummary = viewModel.getSummary();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sameFolder
                    viewModelSameFolder = viewModel.isSameFolder();
                }
            }
        }
        // Example: dirty is 0x2 and checked is false. The box is unchecked and the label and both
        // radio buttons are disabled; the radio buttons keep their checked states, because masks
        // 0x51 and 0x61 exclude 0x2.
        if ((dirtyFlags & 0x43L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelChecked);
            this.label.setEnabled(viewModelChecked);
            this.firstRadio.setEnabled(viewModelChecked);
            this.secondRadio.setEnabled(viewModelChecked);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on a full pass; a new model reuses the listeners already attached.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
            CompoundButtonBindingAdapter.setListeners(this.firstRadio, null, firstRadioListener);
            CompoundButtonBindingAdapter.setListeners(this.secondRadio, null, secondRadioListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.label, viewModelSummary);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The label and the radio group get opposite visibility helpers applied to the same
            // expandable flag.
            this.label.setVisibility(viewModelLabelVisibility);
            this.radioGroup.setVisibility(viewModelExpandableHintHint);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Each radio button is set from its own flag: firstRadio from sameFolder and
            // secondRadio from sameFolderName.
            CompoundButtonBindingAdapter.setChecked(this.firstRadio, viewModelSameFolder);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondRadio, viewModelSameFolderName);
        }
    }

}
