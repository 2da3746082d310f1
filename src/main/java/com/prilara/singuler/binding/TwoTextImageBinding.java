/*
 * Shows a CleaningItemViewModel as a row with a title, a subtitle and two icons, with no click
 * handling. onViewModelChanged turns the model's property ids into bits of mDirtyFlags.
 * executeBindings calls only the getters whose bits are set and updates the matching views.
 * invalidateAll, called from the constructor, forces every view to refresh.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.CleaningItemViewModel;

public class TwoTextImageBinding extends TwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 whole model, 0x2 status text, 0x4 availability, 0x8 display path, 0x10 full
     * refresh. The constructor's invalidateAll replaces the all-set start value with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final ImageView iconOne;
    private final ImageView iconTwo;

    public TwoTextImageBinding(DataBindingComponent bindingComponent, View root) {
        // Maps five views, indices 0 to 4. titleText is index 4 and subtitleText index 1, passed
        // to the base class in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TwoTextImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconOne = (ImageView) bindings[2];
        this.iconOne.setTag(null);
        this.iconTwo = (ImageView) bindings[3];
        this.iconTwo.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each handled id marks one bit and returns true; others return false. Example: id 92 sets
     * 0x4, found only in the 0x15 masks, so the next pass calls isAvailable and resets both icon
     * visibilities, while both texts are left untouched.
     */
    private boolean onViewModelChanged(CleaningItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CleaningItemViewModel ViewModel) {
        // Registers the model in observed slot 0, the only slot onFieldChange handles.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in all three masks, so a new model refreshes both texts and both icons.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((CleaningItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes made during this pass keep their
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ViewModelSizeText = null;
        boolean ViewModelAvailable = false;
        java.lang.String ViewModelDisplayPath = null;
        boolean ViewModelJavaLangObjectNull = false;
        int ViewModelIconOneAndroidVisibility = 0;
        int ViewModelIconTwoAndroidVisibility = 0;
        CleaningItemViewModel ViewModel = this.mViewModel;

        // True when a model is present. With none, both texts stay null and the availability flag
        // stays false, and these values are still applied.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if ((dirtyFlags & 0x1fL) != 0) {


                // The subtitle is filled from getStatusText.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.sizeText
                            ViewModelSizeText = ViewModel.getStatusText();
                        }
                }
                // The helpers run even with no model, then on false, so both icons still get a
                // visibility. iconOne takes VisibilityHelper's result and iconTwo takes
                // InverseVisibilityHelper's.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.available
                            ViewModelAvailable = ViewModel.isAvailable();
                        }

                        // read VisibilityHelper.visibility(ViewModel.available)
                        ViewModelIconOneAndroidVisibility = VisibilityHelper.visibility(ViewModelAvailable);

                        // read InverseVisibilityHelper.inverseVisibility(ViewModel.available)
                        ViewModelIconTwoAndroidVisibility = InverseVisibilityHelper.inverseVisibility(ViewModelAvailable);
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.displayPath
                            ViewModelDisplayPath = ViewModel.getDisplayPath();
                        }
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.iconOne.setVisibility(ViewModelIconOneAndroidVisibility);
            this.iconTwo.setVisibility(ViewModelIconTwoAndroidVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, ViewModelDisplayPath);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, ViewModelSizeText);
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
                // 0x10 is inside every mask, so this alone refreshes all four views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
