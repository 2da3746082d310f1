/*
 * Binds a clickable row to a LocationItem. The label shows its display path, the icon comes from
 * FileIconResolver for its location, and the row's enabled state follows its folder flag. One
 * click listener on the root layout calls select on the current model. Dirty bits from model
 * notifications decide which of these three parts a binding pass refreshes.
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
import com.prilara.singuler.app.activity.helpers.FileIconResolver;
import com.prilara.singuler.app.cleaning.LocationItem;
import com.prilara.singuler.app.view.controls.ControlBindingAdapters;
import com.prilara.singuler.clicks.PositionClickListener;
import com.prilara.singuler.search.Bounds;

public class ItemButtonBinding extends ImageItemBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final TextView labelView;
    private final View.OnClickListener clickListener;
    /**
     * Bit layout: 0x1 means a model swap or all fields changed, 0x2 is field 19, 0x4 is field 25,
     * and 0x8 is listener setup. The initial -1 is overwritten by initBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ItemButtonBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Example: field 19 sets 0x2, which only 0xb includes, so only the enabled states change.
     * Field 25 sets 0x4, which only 0xd includes, so only the label changes.
     */
    private boolean onModelFieldChange(LocationItem object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    private ItemButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        // imageView is a superclass field assigned by the super call, so its tag is cleared here.
        this.imageView.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        initBindings();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The position is not checked because this binding creates only one listener.
        LocationItem model = mModel;
        if (model != null) {
            model.select();
        }
    }

    @Override
    public void setModel(LocationItem value) {
        updateRegistration(0, value);
        mModel = value;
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
                return onModelFieldChange((LocationItem) object, fieldId);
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
        boolean folder = false;
        String displayPath = null;
        LocationItem model = mModel;

        // The icon mask 0x9 holds no field bit, so the icon is recomputed only on the first pass,
        // a model swap or an all-fields notification. With a null model, fileIcon receives a null
        // location.
        int imageRes = 0;
        Bounds location = null;
        if ((dirtyFlags & 0xf) != 0) {

                if (((dirtyFlags & 0xd) != 0)) {

                        if (model != null) {
                            // read model.displayPath
                            displayPath = model.getDisplayPath();
                        }
                }
                if (((dirtyFlags & 0x9) != 0)) {

                        if (model != null) {
                            // read model.location
                            location = model.getLocation();
                        }

                    // read FileIconResolver.fileIcon(model.location)
                    imageRes = FileIconResolver.fileIcon(location);
                }
                if (((dirtyFlags & 0xb) != 0)) {

                        if (model != null) {
                            // read model.folder
                            folder = model.isFolder();
                        }
                }
        }
        if ((dirtyFlags & 0xb) != 0) {

            // Row, label and icon share one enabled state. A row whose folder flag is false is
            // disabled, and a disabled Android view delivers no clicks to onItemClick.
            this.rootLayout.setEnabled(folder);
            this.labelView.setEnabled(folder);
            this.imageView.setEnabled(folder);
        }
        if ((dirtyFlags & 0x8) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xd) != 0) {

            TextViewBindingAdapter.setText(this.labelView, displayPath);
        }
        if ((dirtyFlags & 0x9) != 0) {

            ControlBindingAdapters.setImageRes(this.imageView, imageRes);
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
            // Only listener setup is pending until setModel adds 0x1.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
