/*
 * Two-way binds a feedback form to a FeedbackViewModel: four text fields and a checkbox are filled
 * from the model, eight of the form's views are enabled or disabled together, and three status
 * text views are shown or hidden. Model notifications become dirty bits in onModelFieldChanged.
 * executeBindings takes and clears the bits under the lock, calls only the getters whose bits are
 * set, and writes the results to the views. Bit 0x400, set only by markDirty, is in every mask, so
 * the first pass reads every getter and also attaches the five inverse binding listeners that
 * receive text and checked changes from the views.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.prilara.singuler.app.activity.helpers.VisibilityHelper;

public class FormBinding extends FeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    final android.widget.EditText nameField;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    final android.widget.EditText emailField;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    final android.widget.EditText subjectField;
    @NonNull
    final android.widget.EditText noteField;
    @NonNull
    final android.widget.CheckBox agreeCheckBox;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Listener classes pair with views by field, not by matching names: nameField gets
     * ContactTextListener, noteField gets MessageTextListener, and agreeCheckBox gets
     * IncludeSystemInfoListener.
     */
    private android.databinding.InverseBindingListener nameFieldandroidTextAttrChanged = new ContactTextListener(this);
    private android.databinding.InverseBindingListener emailFieldandroidTextAttrChanged = new EmailTextListener(this);
    private android.databinding.InverseBindingListener subjectFieldandroidTextAttrChanged = new SubjectTextListener(this);
    private android.databinding.InverseBindingListener noteFieldandroidTextAttrChanged = new MessageTextListener(this);
    private android.databinding.InverseBindingListener agreeCheckBoxandroidCheckedAttrChanged = new IncludeSystemInfoListener(this);
    /**
     * Bit meanings: 0x1 is the whole model, 0x2 to 0x200 are one property each, and 0x400 is
     * listener setup. The initial -1 is replaced by 0x400 when the constructor calls markDirty.
     */
    private long mDirtyFlags = -1L;

    public FormBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve views, indexes 0 to 11, are found from the layout; no included layouts or id-only
        // views are listed, so both tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view; every bound view below gets the
        // same step.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        // Indexes do not follow field order: nameField is 2, emailField 4, subjectField 6,
        // noteField 7, agreeCheckBox 8, and the three status views are 9, 10 and 11.
        this.nameField = (android.widget.EditText) bindings[2];
        this.nameField.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.emailField = (android.widget.EditText) bindings[4];
        this.emailField.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.subjectField = (android.widget.EditText) bindings[6];
        this.subjectField.setTag(null);
        this.noteField = (android.widget.EditText) bindings[7];
        this.noteField.setTag(null);
        this.agreeCheckBox = (android.widget.CheckBox) bindings[8];
        this.agreeCheckBox.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links this binding to the root so DataBindingUtil.getBinding can find it; markDirty then
        // schedules the first full pass.
        setRootTag(root);
        markDirty();
    }

    /**
     * Maps a model property id to its dirty bit and returns true so a rebind is scheduled. Unknown
     * ids return false and change nothing. For example, id 67 sets 0x2, which causes
     * getSendEnabled() to be read again.
     */
    private boolean onModelFieldChanged(com.prilara.singuler.app.cleaning.FeedbackViewModel model
            , int fieldId) {
        if (fieldId == com.prilara.singuler.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the slot 0 observer registration to the new model and sets 0x1, which every read mask
     * includes, so the next pass re-reads every getter. With null, all getters are skipped: text
     * fields get null, the checkbox and enabled states get false, and visibilities come from
     * VisibilityHelper.visibility(false). notifyPropertyChanged(68) announces the change to this
     * binding's own observers.
     */
    @Override
    public void setViewModel(@Nullable com.prilara.singuler.app.cleaning.FeedbackViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    /**
     * Only slot 0 is observed; notifications reported for any other slot are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelFieldChanged((com.prilara.singuler.app.cleaning.FeedbackViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked block, so a notification that arrives during the
        // pass sets bits for a later pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelEnabled = false;
        int modelPSentVISIBLEGONE = 0;
        java.lang.String modelName = null;
        com.prilara.singuler.app.cleaning.FeedbackViewModel viewModel = this.viewModel;
        java.lang.String modelSubject = null;
        boolean intentFlagsField0x80AndModelSendSystemInfo = false;
        boolean modelSent = false;
        boolean flag10 = false;
        int modelPSubmittedVISIBLEGONE = 0;
        boolean intentFlag10 = false;
        java.lang.String modelNote = null;
        java.lang.String modelEmailAddress = null;
        int intentFlag9 = 0;

        // 0x7ff covers every bit from 0x1 to 0x400; if none is set, no getter runs.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x441L) != 0) {
                if (viewModel != null) {
                    intentFlagsField0x80AndModelSendSystemInfo = viewModel.getIncludeSystemInfo();
                }
            }
            // modelSent holds getFailed(), not getSent(), and its visibility is applied to
            // mboundView11.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    modelSent = viewModel.getFailed();
                }
                modelPSentVISIBLEGONE = VisibilityHelper.visibility(modelSent);
            }
            if ((dirtyFlags & 0x403L) != 0) {
                if (viewModel != null) {
                    modelEnabled = viewModel.getSendEnabled();
                }
            }
            // flag10 holds getSent(), and its visibility is applied to mboundView10.
            if ((dirtyFlags & 0x501L) != 0) {
                if (viewModel != null) {
                    flag10 = viewModel.getSent();
                }
                modelPSubmittedVISIBLEGONE = VisibilityHelper.visibility(flag10);
            }
            // intentFlag10 holds getSending(), and intentFlag9 is its visibility, applied to
            // mboundView9.
            if ((dirtyFlags & 0x481L) != 0) {
                if (viewModel != null) {
                    intentFlag10 = viewModel.getSending();
                }
                intentFlag9 = VisibilityHelper.visibility(intentFlag10);
            }
            if ((dirtyFlags & 0x411L) != 0) {
                if (viewModel != null) {
                    modelSubject = viewModel.getSubject();
                }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                if (viewModel != null) {
                    modelName = viewModel.getContact();
                }
            }
            if ((dirtyFlags & 0x409L) != 0) {
                if (viewModel != null) {
                    modelEmailAddress = viewModel.getEmail();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                if (viewModel != null) {
                    modelNote = viewModel.getMessage();
                }
            }
        }
        // getSendEnabled() gates eight views at once. Example: false, or a null model, disables
        // the three text views, the four edit fields and the checkbox.
        if ((dirtyFlags & 0x403L) != 0) {
            this.mboundView1.setEnabled(modelEnabled);
            this.nameField.setEnabled(modelEnabled);
            this.mboundView3.setEnabled(modelEnabled);
            this.emailField.setEnabled(modelEnabled);
            this.mboundView5.setEnabled(modelEnabled);
            this.subjectField.setEnabled(modelEnabled);
            this.noteField.setEnabled(modelEnabled);
            this.agreeCheckBox.setEnabled(modelEnabled);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            this.mboundView10.setVisibility(modelPSubmittedVISIBLEGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.mboundView11.setVisibility(modelPSentVISIBLEGONE);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            // modelName holds getContact(), and that value fills nameField.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameField, modelName);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // two-way binding listeners are attached only on the full rebind
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, nameFieldandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, emailFieldandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subjectField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, subjectFieldandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, noteFieldandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, agreeCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            // modelEmailAddress holds getEmail(), and that value fills emailField.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, modelEmailAddress);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subjectField, modelSubject);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteField, modelNote);
        }
        // Despite the variable's name, the checkbox shows getIncludeSystemInfo().
        if ((dirtyFlags & 0x441L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, intentFlagsField0x80AndModelSendSystemInfo);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.mboundView9.setVisibility(intentFlag9);
        }
    }

    /**
     * Reports true while any bit remains, including 0x400 before the first pass has run.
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
     * Assigns rather than ORs; because 0x400 appears in every mask, the following pass still
     * refreshes every view and re-attaches the listeners.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }
}
