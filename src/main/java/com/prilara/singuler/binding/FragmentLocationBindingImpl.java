/*
 * Binds one LocationCriterion to a layout with two text views and a recycler view. Model changes
 * set bits in mDirtyFlags, and executeBindings reads and clears them, then fetches only the
 * matching properties. The subtitle goes into titleText, the hint into subtitleText, and the empty
 * state sets the recycler's visibility.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.cleaning.LocationCriterion;

public class FragmentLocationBindingImpl extends FragmentLocationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView subtitleText;
    public FragmentLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root layout, 1 recycler view, 2 title text, 3 subtitle text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
        );
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in all three masks used in executeBindings, so the first pass sets every
                // view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // each dirty bit marks the views that must be rebound for the changed property
    private boolean onChangeItemModel(LocationCriterion model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemModel((LocationCriterion) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelSearchQuery;
        java.lang.String modelSubtitle = null;
        com.prilara.singuler.app.cleaning.LocationCriterion itemModel = model;
        int itemIsEmptyViewGONEViewVISIBLE = 0;
        boolean itemIsEmpty = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Each mask pairs 0x1 (whole model) and 0x10 (invalidation) with one property bit: 0x2
            // empty state, 0x4 subtitle, 0x8 hint. Example: a change flagged 0x8 matches only
            // 0x19, so only the hint is read and set into subtitleText.
            modelSearchQuery = (dirtyFlags & 0x19L) != 0 && itemModel != null ? itemModel.getHint() : null;
            if ((dirtyFlags & 0x13L) != 0) {
                if (itemModel != null) {
                    // With no model, itemIsEmpty stays false, and that value still goes through
                    // inverseVisibility.
                    itemIsEmpty = itemModel.isEmpty();
                }
                itemIsEmptyViewGONEViewVISIBLE = com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper.inverseVisibility(itemIsEmpty);
            }
            if ((dirtyFlags & 0x15L) != 0 && itemModel != null) {
                modelSubtitle = itemModel.getSubtitle();
            }
        } else {
            // Only the hint needs resetting here, because the other locals were already
            // initialised where they were declared.
            modelSearchQuery = null;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelSubtitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.recyclerView.setVisibility(itemIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelSearchQuery);
        }
    }

    @Override
    public void setModel(LocationCriterion model) {
        // Re-registers local field 0 on the new criterion; 0x1 then makes the next pass refresh
        // all three views.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
}
