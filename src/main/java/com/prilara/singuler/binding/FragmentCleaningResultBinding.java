/*
 * Keeps a title, a summary and a details TextView in step with a CleaningDetailViewModel, and
 * turns clicks on the details text into a call to the model's openDuplicates. Property changes and
 * setViewModel set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings takes and clears the bits in one step, calls only the matching getters and
 * writes only those views. The click listener is built once in the constructor and attached on the
 * first pass. It reads the current model at click time, so a new model needs no new listener.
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
import com.prilara.singuler.app.cleaning.CleaningDetailViewModel;
import com.prilara.singuler.clicks.PositionClickListener;

/**
 * Binds a CleaningDetailViewModel to a title, a summary and the details text; a click on the
 * details opens the detailed list. Dirty bits: 0x1 is a new model or field 0, 0x2 is field 82, 0x4
 * is field 16, 0x8 is field 29, and 0x10 is the initial pass.
 */
public class FragmentCleaningResultBinding extends CleaningResultFragmentBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView detailsView;
    /**
     * The -1 is replaced by 0x10 in the constructor's initBindings before any pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * One listener instance serves the binding for its whole lifetime.
     */
    private final View.OnClickListener detailsClickListener;


    public FragmentCleaningResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Maps a property id to its bit. Returning true makes the library request a rebind, and any
     * other id is ignored.
     */
    private boolean onModelFieldChange(CleaningDetailViewModel object, int fieldId) {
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
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    private FragmentCleaningResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[2];
        this.summaryView.setTag(null);
        this.detailsView = (TextView) bindings[3];
        this.detailsView.setTag(null);
        setRootTag(root);
        // PositionClickListener receives this binding as its ItemClickCallback, so a click comes
        // back to onItemClick. It is built before initBindings so that it already exists when the
        // first pass attaches it.
        this.detailsClickListener = new PositionClickListener(this, 1);
        initBindings();
    }

    /**
     * Position and view are not used. The model is read from mModel at click time, so the model
     * set most recently is the one that receives the call.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // With no model, a click does nothing.
        CleaningDetailViewModel model = mModel;
        if (model != null) {
            model.openDuplicates();
        }
    }

    @Override
    public void setViewModel(CleaningDetailViewModel value) {
        // The model is registered in slot 0 before it is stored, replacing any earlier one, so its
        // later property changes reach onFieldChange. With null, the next pass sets all three
        // texts to null and clicks do nothing.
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
                return onModelFieldChange((CleaningDetailViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared together under the lock, so a change raised during the
        // pass stays in mDirtyFlags for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CleaningDetailViewModel model = mModel;
        String titleText = null;
        String summaryMessage = null;
        String detailsText = null;

        // Example: after field 29 changes, dirtyFlags is 0x8. Only 0x19 & 0x8 is non-zero, so
        // getDetailsText runs and only detailsView is rewritten, while the title and summary keep
        // their text.
        if ((dirtyFlags & 0x1f) != 0) {
            // 0x13 = 0x10|0x2|0x1, and 0x15 and 0x19 follow the same pattern.
            if ((dirtyFlags & 0x13) != 0 && model != null) {
                titleText = model.getTitleText();
            }
            if ((dirtyFlags & 0x15) != 0 && model != null) {
                summaryMessage = model.getSummaryMessage();
            }
            if ((dirtyFlags & 0x19) != 0 && model != null) {
                detailsText = model.getDetailsText();
            }
        }
        if ((dirtyFlags & 0x13) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x15) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, summaryMessage);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.detailsView, detailsText);
        }
        // The listener is attached only on the initial pass.
        if ((dirtyFlags & 0x10) != 0) {
            this.detailsView.setOnClickListener(detailsClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This is non-zero from construction until the first pass, and again after any
        // setViewModel or matching property change.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x10 outright and drops other pending bits. Because 0x10 lies in every mask and also
     * gates the listener, the next pass writes all views and attaches the click listener.
     */
    public void initBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
