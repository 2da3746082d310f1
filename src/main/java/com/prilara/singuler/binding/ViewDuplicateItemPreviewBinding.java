/*
 * Drives a file preview header from an ItemListViewModel: a path text, a progress bar, an
 * empty-state text, an image and the list's visibility. Each property notification from the
 * registered model sets its own dirty bit. executeBindings takes and clears all bits at once, then
 * reads and applies only the values whose mask matches. Each mask also includes 0x1 and 0x20, so a
 * new model or the initial pass refreshes every view. initBindings runs from the constructor so
 * that the first pass happens.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.ItemListViewModel;

/**
 * Binds an ItemListViewModel to the preview header: the path, the loading and empty states, the
 * picture and the metadata list. Dirty bits: 0x1 is a new model or field 0, 0x2 field 36 (loading),
 * 0x4 field 60 (empty state), 0x8 field 7 (has data), 0x10 field 26 (picture), and 0x20 is the
 * initial pass.
 */
public class ViewDuplicateItemPreviewBinding extends FilePreviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The list is found by id at slot 5; the mapping size of 6 covers slots 0 to 5.
        sViewsWithIds.put(R.id.view_duplicate_item_preview_recycler_view, 5);
    }

    private final LinearLayout rootLayout;
    private final TextView pathView;
    private final ProgressBar progressBar;
    private final TextView emptyView;
    private final ImageView imageView;
    private final RecyclerView recyclerView;
    /**
     * Starts at -1, with all bits set; initBindings replaces it with 0x20 before the first pass.
     */
    private long mDirtyFlags = -1L;


    public ViewDuplicateItemPreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: bindings[0] to [4] are the views whose tags the constructor clears, and [5]
        // is the list mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Maps each property id to its own bit and returns true so a rebind is scheduled; an unlisted
     * id returns false and changes no bits.
     */
    private boolean onModelFieldChange(ItemListViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    private ViewDuplicateItemPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pathView = (TextView) bindings[1];
        this.pathView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.emptyView = (TextView) bindings[3];
        this.emptyView.setTag(null);
        this.imageView = (ImageView) bindings[4];
        this.imageView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        setRootTag(root);
        initBindings();
    }

    @Override
    public void setViewModel(ItemListViewModel value) {
        // Registers the model as local field 0 so that onFieldChange routes its notifications to
        // onModelFieldChange; the 0x1 bit then refreshes all five views.
        updateRegistration(0, value);
        this.mViewModel = value;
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
                return onModelFieldChange((ItemListViewModel) object, fieldId);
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
        ItemListViewModel model = mViewModel;
        String displayPath = null;
        boolean loading = false;
        boolean emptyState = false;
        boolean hasData = false;
        Bitmap picture = null;

        // 0x3f is the union of all six bits, so this block runs whenever any bit is pending.
        if ((dirtyFlags & 0x3f) != 0) {
            // With no model the path and picture are null and every flag is false.
            if ((dirtyFlags & 0x21) != 0 && model != null) {
                displayPath = model.getDisplayPath();
            }
            // Example: a notification for field 36 sets 0x2. Since 0x2 & 0x23 is nonzero, loading
            // is read and the progress bar is updated. Since 0x2 & 0x21 is zero, the path is left
            // untouched.
            if ((dirtyFlags & 0x23) != 0 && model != null) {
                loading = model.isLoading();
            }
            if ((dirtyFlags & 0x25) != 0 && model != null) {
                emptyState = model.isEmptyState();
            }
            if ((dirtyFlags & 0x29) != 0 && model != null) {
                hasData = model.hasData();
            }
            if ((dirtyFlags & 0x31) != 0 && model != null) {
                // The cast throws if getPicture returns something other than a Bitmap; a null
                // picture passes through and clears the image.
                picture = (Bitmap) model.getPicture();
            }
        }
        if ((dirtyFlags & 0x21) != 0) {
            TextViewBindingAdapter.setText(this.pathView, displayPath);
        }
        if ((dirtyFlags & 0x23) != 0) {
            this.progressBar.setVisibility(VisibilityHelper.visibility(loading));
        }
        if ((dirtyFlags & 0x25) != 0) {
            this.emptyView.setVisibility(VisibilityHelper.visibility(emptyState));
        }
        if ((dirtyFlags & 0x29) != 0) {
            // The list's visibility follows hasData separately from the empty-state text, which
            // follows isEmptyState.
            this.recyclerView.setVisibility(VisibilityHelper.visibility(hasData));
        }
        if ((dirtyFlags & 0x31) != 0) {
            this.imageView.setImageBitmap(picture);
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
            // Assignment overwrites any pending bits with 0x20; every mask in executeBindings
            // includes 0x20, so no pending update is lost.
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

}
