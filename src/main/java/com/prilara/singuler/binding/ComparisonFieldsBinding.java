/*
 * Keeps a TimeCriterion view model and a form of three check boxes, three committed-text fields
 * and their labels in step. setViewModel and onFieldChange set one bit of mDirtyFlags per changed
 * property, and invalidateAll sets 0x200; each then requests a rebind. executeBindings takes and
 * clears those bits under the lock, reads only the view-model properties whose bits are set, and
 * writes them to the views. A full pass also attaches six inverse-binding listeners, each built
 * with this binding, which data binding calls when the user changes a box or commits text.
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
import com.prilara.singuler.app.cleaning.TimeCriterion;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;

public class ComparisonFieldsBinding extends ComparisonDatetimeBinding  {

    /**
     * Both are passed to mapBindings as null, so no included layouts and no extra id lookups are
     * mapped; the twelve slots it returns hold every view the private constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private InverseBindingListener firstCheckListener = new com.prilara.singuler.binding.DatetimeCheckListener(this);
    /**
     * Like firstCheckListener, each listener gets this binding so it can reach the package-private
     * views. executeBindings attaches all six only when bit 0x200 is set.
     */
    private InverseBindingListener secondsTextListener = new com.prilara.singuler.binding.SecondsTextListener(this);
    private InverseBindingListener secondCheckListener = new com.prilara.singuler.binding.SameModifiedListener(this);
    private InverseBindingListener thirdCheckListener = new com.prilara.singuler.binding.DatetimeToleranceListener(this);
    private InverseBindingListener hourTextListener = new com.prilara.singuler.binding.HourTextListener(this);
    private InverseBindingListener minuteTextListener = new com.prilara.singuler.binding.MinuteTextListener(this);

    /**
     * Views without the private modifier are package-private so listener classes in this package
     * can read their state; the private ones are only written by executeBindings.
     */
    final android.widget.CheckBox primaryCheckBox;
    final com.prilara.singuler.app.view.controls.EditTextBindable secondsEditText;
    private final android.widget.TextView firstLabel;
    private final android.widget.TextView hintText;
    private final android.widget.LinearLayout hintContainer;
    final android.widget.CheckBox secondaryCheckBox;
    final android.widget.CheckBox tertiaryCheckBox;
    final com.prilara.singuler.app.view.controls.EditTextBindable hourEditText;
    private final android.widget.TextView secondLabel;
    final com.prilara.singuler.app.view.controls.EditTextBindable minuteEditText;
    private final android.widget.TextView thirdLabel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x200.
     * Bits 0x1 to 0x100 mark a new model or one property, and 0x200 marks a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ComparisonFieldsBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the inflated views into a 12-slot array, then hands the array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    /**
     * Casts each slot to its view type and clears the view's tag once mapped. A slot holding a
     * different view type fails here with ClassCastException, so slot numbers and view order must
     * stay matched.
     */
    private ComparisonFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryCheckBox = (android.widget.CheckBox) bindings[1];
        this.primaryCheckBox.setTag(null);
        this.secondsEditText = (com.prilara.singuler.app.view.controls.EditTextBindable) bindings[10];
        this.secondsEditText.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[11];
        this.firstLabel.setTag(null);
        this.hintText = (android.widget.TextView) bindings[2];
        this.hintText.setTag(null);
        this.hintContainer = (android.widget.LinearLayout) bindings[3];
        this.hintContainer.setTag(null);
        this.secondaryCheckBox = (android.widget.CheckBox) bindings[4];
        this.secondaryCheckBox.setTag(null);
        this.tertiaryCheckBox = (android.widget.CheckBox) bindings[5];
        this.tertiaryCheckBox.setTag(null);
        this.hourEditText = (com.prilara.singuler.app.view.controls.EditTextBindable) bindings[6];
        this.hourEditText.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[7];
        this.secondLabel.setTag(null);
        this.minuteEditText = (com.prilara.singuler.app.view.controls.EditTextBindable) bindings[8];
        this.minuteEditText.setTag(null);
        this.thirdLabel = (android.widget.TextView) bindings[9];
        this.thirdLabel.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full pass, and that pass attaches the listeners.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x200 left by the constructor before
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x200 alone is enough because every read and write mask in
            // executeBindings includes it, so all properties refresh and the listeners are
            // reattached.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    // Marks the dirty bit belonging to the changed property id.
    private boolean onViewModelFieldChange(TimeCriterion ViewModel, int fieldId) {
        // Each recognized id sets one bit and returns true, and unknown ids set nothing and return
        // false. BR._all sets 0x1, which every mask includes, like a new model. Example: id 61
        // sets 0x20, which lies inside the tolerance mask 0x221 and the checked mask 0x223, so it
        // refreshes the third box and the time fields' enabled state.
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
        } else if (fieldId == 94) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimeCriterion ViewModel) {
        // Registers the new model as observed local field 0, so its property changes reach
        // onFieldChange. Bit 0x1 refreshes every property but does not reattach listeners. With
        // null, the next pass leaves all boxes unchecked, disables the hint, the two lower boxes
        // and the time fields, and sets every text to null.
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
        // Only local field 0 is registered, so any other index returns false and sets no bit.
        switch (localFieldId) {
            case 0:
                return onViewModelFieldChange((TimeCriterion) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (false, 0, null) when the model is null or a read is skipped.
        // This does no harm because each write below is gated by the same mask as the read it
        // uses.
        boolean viewModelChecked = false;
        java.lang.CharSequence viewModelHourText = null;
        boolean viewModelSameModified = false;
        boolean viewModelTolerance = false;
        java.lang.CharSequence viewModelSecondText = null;
        int viewModelExpandableExpandableHintHint = 0;
        java.lang.String viewModelSummary = null;
        int viewModelExpandableExpandableHintHint1 = 0;
        java.lang.CharSequence viewModelMinuteText = null;
        com.prilara.singuler.app.cleaning.TimeCriterion viewModel = this.mViewModel;
        boolean viewModelExpandable = false;
        boolean booleanToleranceViewModelTolerance = false;

        // Skips every read when none of the ten bits 0x1 to 0x200 is set.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Checked is read on a model swap, on its own bit 0x2, on the tolerance bit 0x20 and
            // on full passes, because the time fields' enabled state combines both values.
            if ((dirtyFlags & 0x223L) != 0) {
                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.isChecked();
                }
                if ((dirtyFlags & 0x223L) != 0) {
                    if (viewModelChecked) {
                        // Records the outcome as a local bit; 0x800 forces the tolerance read
                        // below even when only checked changed.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (viewModel != null) {
                    // read viewModel.expandable
                    viewModelExpandable = viewModel.isExpanded();
                }

                // Both visibilities come from the one expandable flag, through opposite helpers.
                // hintContainer gets the first and hintText the second.
                viewModelExpandableExpandableHintHint = VisibilityHelper.visibility(viewModelExpandable);
                viewModelExpandableExpandableHintHint1 = InverseVisibilityHelper.inverseVisibility(viewModelExpandable);
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hourText
                    viewModelHourText = viewModel.getHourText();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sameModified
                    viewModelSameModified = viewModel.isSameModified();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tolerance
                    viewModelTolerance = viewModel.isTolerance();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondText
                    viewModelSecondText = viewModel.getSecondText();
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (viewModel != null) {
                    // read viewModel.summary
                    viewModelSummary = viewModel.getSummary();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (viewModel != null) {
                    // read viewModel.minuteText
                    viewModelMinuteText = viewModel.getMinuteText();
                }
            }
        }
        // the tolerance is read again when the checked state is set
        if ((dirtyFlags & 0x800L) != 0) {
            // Example: dirty is 0x2 and checked is now true. The 0x221 block was skipped, so
            // tolerance still holds false; this read fetches the real value, and if it is true the
            // time fields become enabled. When checked is false no read is needed, because the
            // result is false anyway.
            if (viewModel != null) {
                viewModelTolerance = viewModel.isTolerance();
            }
        }
        if ((dirtyFlags & 0x223L) != 0) {
            // The time fields and their labels are enabled only when checked and tolerance are
            // both true. For example, checked false with tolerance true gives false.
            booleanToleranceViewModelTolerance = viewModelChecked ? viewModelTolerance : false;
        }

        if ((dirtyFlags & 0x203L) != 0) {
            // The primary box mirrors checked and also enables the hint text and the second and
            // third boxes.
            CompoundButtonBindingAdapter.setChecked(this.primaryCheckBox, viewModelChecked);
            this.hintText.setEnabled(viewModelChecked);
            this.secondaryCheckBox.setEnabled(viewModelChecked);
            this.tertiaryCheckBox.setEnabled(viewModelChecked);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Runs only on a full pass. Passes for a new model or a single property leave the
            // attached listeners in place.
            CompoundButtonBindingAdapter.setListeners(this.primaryCheckBox, null, firstCheckListener);
            ControlBindingAdapters.setCommittedTextListener(this.secondsEditText, secondsTextListener);
            CompoundButtonBindingAdapter.setListeners(this.secondaryCheckBox, null, secondCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.tertiaryCheckBox, null, thirdCheckListener);
            ControlBindingAdapters.setCommittedTextListener(this.hourEditText, hourTextListener);
            ControlBindingAdapters.setCommittedTextListener(this.minuteEditText, minuteTextListener);
        }
        if ((dirtyFlags & 0x223L) != 0) {
            this.secondsEditText.setEnabled(booleanToleranceViewModelTolerance);
            this.firstLabel.setEnabled(booleanToleranceViewModelTolerance);
            this.hourEditText.setEnabled(booleanToleranceViewModelTolerance);
            this.secondLabel.setEnabled(booleanToleranceViewModelTolerance);
            this.minuteEditText.setEnabled(booleanToleranceViewModelTolerance);
            this.thirdLabel.setEnabled(booleanToleranceViewModelTolerance);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // secondsEditText shows secondText, while hourText goes to hourEditText and minuteText
            // to minuteEditText. With no view model bound, each field gets null.
            this.secondsEditText.setCommittedText(viewModelSecondText);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // Shows the model's summary in the hint text, refreshed on bit 0x4, a model swap or a
            // full pass.
            TextViewBindingAdapter.setText(this.hintText, viewModelSummary);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.hintText.setVisibility(viewModelExpandableExpandableHintHint1);
            this.hintContainer.setVisibility(viewModelExpandableExpandableHintHint);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            // The second box mirrors sameModified and the third mirrors tolerance; each refreshes
            // only on its own bit, a model swap or a full pass.
            CompoundButtonBindingAdapter.setChecked(this.secondaryCheckBox, viewModelSameModified);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.tertiaryCheckBox, viewModelTolerance);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.hourEditText.setCommittedText(viewModelHourText);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.minuteEditText.setCommittedText(viewModelMinuteText);
        }
    }

}
