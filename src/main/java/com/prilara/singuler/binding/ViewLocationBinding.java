/*
 * Shows one storage location row: two path texts, a progress bar with its text, and a row click.
 * The constructor maps five views, clears their tags and builds one click listener. initBindings
 * marks the first pass, and setViewModel or a whole-object change on the model adds the model bit.
 * executeBindings then copies five model values into the views and, on the first pass only,
 * attaches the listener. Its click calls remove on whichever model is current at that moment.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.activity.helpers.InverseVisibilityHelper;
import com.prilara.singuler.app.cleaning.LocationViewModel;
import com.prilara.singuler.clicks.PositionClickListener;

/**
 * Binds a LocationViewModel row: the path, the other path, the used-space bar and its text. A
 * click on the row calls select. Dirty bits: 0x1 is a new model or field 0, and 0x2 is the initial
 * pass.
 */
public class ViewLocationBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView pathView;
    private final TextView otherPathView;
    private final ProgressBar rangeBar;
    private final TextView rangeView;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener rowClickListener;

    /**
     * Read at click time by onItemClick, so a click after setViewModel(null) does nothing.
     */
    protected LocationViewModel viewModel;


    public ViewLocationBinding(DataBindingComponent bindingComponent, View root) {
        // Five view slots are collected, and the private constructor reads slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pathView = (TextView) bindings[1];
        this.pathView.setTag(null);
        this.otherPathView = (TextView) bindings[2];
        this.otherPathView.setTag(null);
        this.rangeBar = (ProgressBar) bindings[3];
        this.rangeBar.setTag(null);
        this.rangeView = (TextView) bindings[4];
        this.rangeView.setTag(null);
        setRootTag(root);
        // The id 1 comes back as the position, which onItemClick ignores because the row has a
        // single action.
        this.rowClickListener = new PositionClickListener(this, 1);
        initBindings();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // With no model, a click does nothing.
        LocationViewModel model = viewModel;
        if (model != null) {
            model.remove();
        }
    }

    public void setViewModel(LocationViewModel value) {
        // Registering slot 0 routes the model's change notifications to onFieldChange.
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
                // Only whole-object changes count. Single-property notifications return false and
                // leave the row as it is.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the model is null the locals keep their defaults, so the row shows empty texts, a
        // bar at 0 and the visibility computed for false.
        LocationViewModel model = viewModel;
        String path = null;
        String otherPath = null;
        boolean otherMissing = false;
        int rangePercent = 0;
        String rangeText = null;

        // The model bit and the first-pass bit each refresh all five values together.
        if ((dirtyFlags & 0x3) != 0) {
            if (model != null) {
                path = model.getPath();
                otherPath = model.getOtherPath();
                otherMissing = model.isOtherMissing();
                rangePercent = model.getRangePercent();
                rangeText = model.getRangeText();
            }
            TextViewBindingAdapter.setText(this.pathView, path);
            TextViewBindingAdapter.setText(this.otherPathView, otherPath);
            // The other path's visibility is recomputed from isOtherMissing through the helper on
            // every refresh, so it follows the current model.
            this.otherPathView.setVisibility(InverseVisibilityHelper.inverseVisibility(otherMissing));
            this.rangeBar.setProgress(rangePercent);
            TextViewBindingAdapter.setText(this.rangeView, rangeText);
        }
        // The listener is attached only on the initial pass.
        if ((dirtyFlags & 0x2) != 0) {
            this.rootLayout.setOnClickListener(rowClickListener);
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

    public void initBindings() {
        synchronized (this) {
            // Setting exactly 0x2 replaces the initial all-ones flags, so the first pass both
            // binds the values and attaches the row listener.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
