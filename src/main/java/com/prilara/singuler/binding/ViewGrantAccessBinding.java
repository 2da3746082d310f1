/*
 * Wires the two footer buttons of the access guide to a folder picker model. The constructor hands
 * six mapped views to the base class, clears their tags and creates one position-tagged listener
 * per button. initBindings then marks the initial pass dirty, and executeBindings attaches those
 * listeners. A click reaches onItemClick with the listener's id, which reads the current model and
 * either clears the pick or asks for access.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.DirectoryPickerViewModel;
import com.prilara.singuler.app.view.controls.ViewPagerLockable;
import com.prilara.singuler.clicks.PositionClickListener;

/**
 * Binds a DirectoryPickerViewModel to the two footer buttons of the access guide. The model has no
 * observed fields: 0x1 is a new model and 0x2 is the initial pass.
 */
public class ViewGrantAccessBinding extends DialogButtonsBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, and initBindings in the constructor replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener leftClickListener;
    private final View.OnClickListener rightClickListener;


    public ViewGrantAccessBinding(DataBindingComponent bindingComponent, View root) {
        // Six view slots are collected. The private constructor passes slots 0 to 5 to the base
        // class in the order that constructor takes them, not in index order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ViewGrantAccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[0]
                , (Button) bindings[4]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[1]
                , (Button) bindings[5]
                , (ViewPagerLockable) bindings[2]
        );
        // this.root is the base class field holding slot 0, not the constructor parameter of the
        // same name.
        this.root.setTag(null);
        this.leftButton.setTag(null);
        this.footer.setTag(null);
        this.titleText.setTag(null);
        this.rightButton.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 select the branch taken in onItemClick.
        this.leftClickListener = new PositionClickListener(this, 1);
        this.rightClickListener = new PositionClickListener(this, 2);
        initBindings();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The left button clears the pick and the right one asks for a folder. With no model,
        // neither does anything.
        switch (position) {
            case 1: {
                DirectoryPickerViewModel model = viewModel;
                if (model != null) {
                    model.clear();
                }
                break;
            }
            case 2: {
                DirectoryPickerViewModel model = viewModel;
                if (model != null) {
                    model.requestAccess();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(DirectoryPickerViewModel value) {
        // The model is registered in slot 0 even though no binding reads its values, so its
        // whole-object changes still reach onFieldChange.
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
                // Only whole-object changes on slot 0 count. The 0x1 bit they set is later dropped
                // by executeBindings, which acts on 0x2 alone.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during this pass are
        // left for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on the initial pass; they read the model at click time.
        if ((dirtyFlags & 0x2) != 0) {
            this.leftButton.setOnClickListener(leftClickListener);
            this.rightButton.setOnClickListener(rightClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set, including a lone 0x1 that executeBindings
        // will clear without touching a view.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBindings() {
        synchronized (this) {
            // Setting exactly 0x2 drops any pending 0x1, which has no effect on the views here.
            // Calling this again reattaches the same two listener objects.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
