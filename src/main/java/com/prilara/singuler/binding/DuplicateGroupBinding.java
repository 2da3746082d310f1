/*
 * Binds one ResultGroup to a group header row made of two text views, an icon whose visibility
 * follows the group's all-selected state, and a toggle button that shows and edits the expanded
 * state. Each observed property of the group sets its own bit in mDirtyFlags. executeBindings
 * reads only the properties whose bits are set, so a change to one property touches only its view.
 * The toggle's change listener is attached only on a pass where the invalidation bit is set, and
 * it receives toggleListener.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.ResultGroup;

public class DuplicateGroupBinding extends ItemHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Constructed around this binding and attached as the toggle button's inverse-binding listener
     * when bit 0x20 is set.
     */
    private InverseBindingListener toggleListener = new GroupExpandedListener(this);
    private long mDirtyFlags = -1;
    private final LinearLayout containerLayout;
    final ToggleButton toggleButton;

    public DuplicateGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the container layout, 1 to 3 are the two text views and the icon handed
        // to the superclass, and 4 is the toggle button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DuplicateGroupBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.toggleButton = (ToggleButton) bindings[4];
        this.toggleButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so one invalidation
                // refreshes all views and also wires the toggle listener, which no other bit does.
                mDirtyFlags = 0x20L;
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
    private boolean onChangeItemModel(ResultGroup model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemModel((ResultGroup) object, fieldId);
        }
        return false;
    }

    @Override
    public void setModel(ResultGroup model) {
        // Re-registers local field 0 on the new group so that its property changes reach
        // onChangeItemModel. Then it sets 0x1, which every mask includes, so all views are
        // refreshed.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResultGroup itemModel = mModel;
        boolean allSelectedModel = false;
        boolean showAllModel;
        String modelTitle;
        String modelItemsSummary;
        int modelAllSelectedViewGONEViewVISIBLE;

        // Each mask combines 0x1 (whole model) and 0x20 (invalidation) with one property bit: 0x2
        // title, 0x4 items summary, 0x8 all-selected, 0x10 expanded. Example: a change flagged 0x4
        // gives 0x4 & 0x25 != 0, so only the summary is read and set; the title, icon and toggle
        // are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {
            modelTitle = (dirtyFlags & 0x23L) != 0 && itemModel != null ? itemModel.getTitle() : null;
            showAllModel = (dirtyFlags & 0x31L) != 0 && itemModel != null ? itemModel.isExpanded() : false;
            modelItemsSummary = (dirtyFlags & 0x25L) != 0 && itemModel != null ? itemModel.getItemsSummary() : null;
            // With a null group, the helper still runs and receives allSelectedModel, which is
            // false.
            modelAllSelectedViewGONEViewVISIBLE = (dirtyFlags & 0x29L) != 0
                    ? VisibilityHelper.visibility(itemModel != null ? itemModel.isAllSelected() : allSelectedModel)
                    : 0;
        } else {
            modelTitle = null;
            modelItemsSummary = null;
            modelAllSelectedViewGONEViewVISIBLE = 0;
            showAllModel = false;
        }
        if ((dirtyFlags & 0x31L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.toggleButton, showAllModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on an invalidation pass, not on property changes, so it
            // stays attached across ordinary rebinds.
            CompoundButtonBindingAdapter.setListeners(this.toggleButton, null, this.toggleListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // titleText receives the items summary and subtitleText receives the title, as these
            // two steps show.
            TextViewBindingAdapter.setText(this.titleText, modelItemsSummary);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.iconView.setVisibility(modelAllSelectedViewGONEViewVISIBLE);
        }
    }
}
