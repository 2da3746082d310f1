/*
 * Binds a panel of a title, a subtitle and two buttons to a ConfirmDialogViewModel. Model
 * notifications arrive through onFieldChange and set bits in mDirtyFlags. executeBindings later
 * takes and clears those bits and refreshes only the views whose bits are set. Both buttons share
 * one PositionClickListener callback: position 1 calls cancelConfirm and position 2 calls
 * confirmClean on the model current at click time. Every read and write of mDirtyFlags locks on
 * this, so bits set while a pass runs are kept for the next pass.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.EmptyTextVisibility;
import com.prilara.singuler.app.cleaning.ConfirmDialogViewModel;
import com.prilara.singuler.clicks.PositionClickListener;

public class ActionPanelBinding extends ConfirmCleanBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView subtitleView;
    private final Button firstButton;
    private final Button secondButton;
    /**
     * Bit layout: 0x1 means the model was replaced or all its fields changed, 0x2 and 0x4 are
     * single field notifications, and 0x8 is the one-time listener setup. The initial -1 is
     * overwritten by initBindings in the constructor.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;


    public ActionPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Pulls five views, indices 0 to 4, out of the inflated root. No included layouts or id
        // lookups are needed, so both static tables are null.
        this(bindingComponent, root, ActionPanelBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Returning true tells the base class the change affects this layout and a rebind is due.
     * Unrecognised field ids return false and are ignored.
     */
    private boolean onModelFieldChange(ConfirmDialogViewModel object, int fieldId) {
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
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    private ActionPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 gives one observable slot, slot 0, which setViewModel fills with
        // the model; setTag(null) clears the binding tags mapBindings used to locate each view.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.firstButton = (Button) bindings[3];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[4];
        this.secondButton.setTag(null);
        setRootTag(root);
        // These positions must match the case labels in onItemClick.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        initBindings();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // mModel is read when the click happens, so a click before setViewModel, or while the
        // model is null, does nothing.
        switch (position) {
            case 1: {
                ConfirmDialogViewModel model = mModel;
                if (model != null) {
                    model.cancelConfirm();
                }
                break;
            }
            case 2: {
                ConfirmDialogViewModel model = mModel;
                if (model != null) {
                    model.confirmClean();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(ConfirmDialogViewModel value) {
        // Registers the new model in slot 0 so its property changes reach onFieldChange.
        updateRegistration(0, value);
        this.mModel = value;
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
                return onModelFieldChange((ConfirmDialogViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so flags raised while the views update lead to
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfirmDialogViewModel model = mModel;
        String groupWarningText = null;
        String warningText = null;
        int visibilityForText = 0;

        if ((dirtyFlags & 0xf) != 0) {

            // Example: a notification for field 29 sets 0x4. Because 0x4 & 0xd is nonzero, the
            // subtitle text and visibility are recomputed, while 0x4 & 0xb is zero and leaves the
            // title alone. With a null model, groupWarningText stays null before
            // EmptyTextVisibility is asked for its visibility.
            if ((dirtyFlags & 0xd) != 0) {

                    if (model != null) {
                        // read model.groupWarningText
                        groupWarningText = model.getGroupWarningText();
                    }

                // read EmptyTextVisibility.visibilityForText(model.groupWarningText)
                visibilityForText = EmptyTextVisibility.visibilityForText(groupWarningText);
            }
            if ((dirtyFlags & 0xb) != 0) {

                    if (model != null) {
                        // read model.warningText
                        warningText = model.getWarningText();
                    }
            }
        }
        if ((dirtyFlags & 0xb) != 0) {

            TextViewBindingAdapter.setText(this.titleView, warningText);
        }
        if ((dirtyFlags & 0xd) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, groupWarningText);
            this.subtitleView.setVisibility(visibilityForText);
        }
        // Only initBindings sets 0x8, so the listeners are attached once, on the first pass.
        if ((dirtyFlags & 0x8) != 0) {

            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including right after construction and before the first pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so only 0x8 is pending until a model is set.
     */
    public void initBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
