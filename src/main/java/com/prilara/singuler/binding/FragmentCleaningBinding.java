/*
 * Keeps three TextViews in step with a CleaningProgressViewModel through a long of dirty bits.
 * setViewModel and onFieldChange set bits under the instance lock and request a rebind.
 * executeBindings later takes and clears the bits in one step, calls only the getters whose masks
 * match and writes only those views. The constructor maps the four views and then calls
 * initBindings, which sets the initial-pass bit so the first pass writes all three texts.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.CleaningProgressViewModel;

/**
 * Binds a CleaningProgressViewModel to three texts. Dirty bits: 0x1 is a new model or field 0, 0x2
 * is field 82, 0x4 is field 16, 0x8 is field 90, and 0x10 is the initial pass.
 */
public class FragmentCleaningBinding extends ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView progressView;
    private final TextView freedView;
    /**
     * The -1 never reaches a pass, because the constructor's initBindings replaces it with 0x10
     * first.
     */
    private long mDirtyFlags = -1L;


    public FragmentCleaningBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the four bound views into an array, indexed 0 to 3 in the order the
        // private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Turns a model property id into its dirty bit. Returning true makes the library request a
     * rebind, and an unknown id returns false and changes nothing.
     */
    private boolean onModelFieldChange(CleaningProgressViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 90) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    /**
     * The local field count of 1 matches the single observed slot 0 that setViewModel registers.
     */
    private FragmentCleaningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.progressView = (TextView) bindings[2];
        this.progressView.setTag(null);
        this.freedView = (TextView) bindings[3];
        this.freedView.setTag(null);
        setRootTag(root);
        initBindings();
    }

    @Override
    public void setViewModel(CleaningProgressViewModel value) {
        // The model is registered in slot 0 before it is stored, replacing any earlier one, so its
        // later property changes arrive in onFieldChange. With a null value nothing is observed,
        // and the next pass writes null to all three texts.
        updateRegistration(0, value);
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChange((CleaningProgressViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CleaningProgressViewModel model = viewModel;
        String titleText = null;
        String progressText = null;
        String freedText = null;

        // Worked example: a change of field 16 leaves dirtyFlags at 0x4. Only 0x15 & 0x4 is
        // non-zero, so getProgressText is the one getter called and progressView the one view
        // written.
        if ((dirtyFlags & 0x1f) != 0) {
            // 0x13 = 0x10|0x2|0x1, and 0x15 and 0x19 follow the same pattern.
            if ((dirtyFlags & 0x13) != 0 && model != null) {
                titleText = model.getTitleText();
            }
            if ((dirtyFlags & 0x15) != 0 && model != null) {
                progressText = model.getProgressText();
            }
            if ((dirtyFlags & 0x19) != 0 && model != null) {
                freedText = model.getFreedText();
            }
        }
        if ((dirtyFlags & 0x13) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x15) != 0) {
            TextViewBindingAdapter.setText(this.progressView, progressText);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.freedView, freedText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first pass clears 0x10, and again after any bit
        // is set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns exactly 0x10 and discards other pending bits. Because 0x10 lies in every mask, the
     * next pass rereads all three texts anyway.
     */
    public void initBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
