/*
 * Binds one ItemViewModel to a checkable row showing name, date, size, thumbnail and checked
 * state. Property changes on the model set bits in mDirtyFlags, and executeBindings reads only the
 * properties those bits select before pushing them into the views. Checked state flows both ways.
 * The model's checked value sets the checkbox, the row's selection and the name's strike-through
 * flags. In return, checkedListener writes the checkbox state back with setSelected, and
 * onItemClick calls toggleChecked.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.helpers.DateTimeFormatter;
import com.prilara.singuler.app.activity.helpers.PaintFlags;
import com.prilara.singuler.app.activity.helpers.SizeFormatter;
import com.prilara.singuler.app.cleaning.ItemViewModel;
import com.prilara.singuler.clicks.PositionClickListener;

import java.util.Date;

public class DuplicateItemBindingImpl extends DuplicateItemBinding implements PositionClickListener.ItemClickCallback  {

    static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have no binding expressions are located by id and given slots 6 and 7, after the
     * slots 0 to 5 used by bound views.
     */
    static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Writes checkbox changes into the current model. It is wired in executeBindings only on the
     * invalidation pass.
     */
    private InverseBindingListener checkedListener = new DuplicateItemCheckedListener(this);
    private long mDirtyFlags = -1;
    private final RelativeLayout root;
    private final View.OnClickListener clickListener;

    static {
        sViewsWithIds.put(R.id.view_duplicate_item_menu_button, 6);
        sViewsWithIds.put(R.id.view_duplicate_item_name_container, 7);
    }

    public DuplicateItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 root, 1 checkbox, 2 image, 3 name, 4 date, 5 size text, 6 menu button, 7
        // name container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    DuplicateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the w400dp layout (CheckableItemBinding) has a bindings slot for detailsContainer;
        // here it is null.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[1]
            , (TextView) bindings[4]
            , (ImageButton) bindings[6]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[7]
            , bindings.length > 8 ? (LinearLayout) bindings[8] : null
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.checkBox.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // The listener is built with this binding as its callback and the value 1. It is attached
        // to the root only on the invalidation pass.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in every mask checked in executeBindings and is the only bit that
                // attaches the click and checkbox listeners.
                mDirtyFlags = 0x40L;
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
    private boolean onChangeModel(ItemViewModel model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View v) {
        com.prilara.singuler.app.cleaning.ItemViewModel model = this.model;
        if (model != null) {
            model.toggleChecked();
        }
    }

    @Override
    public void setModel(ItemViewModel model) {
        updateRegistration(0, model);
        this.model = model;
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
        com.prilara.singuler.app.cleaning.ItemViewModel model = this.model;
        boolean selected = false;
        int strikeThru;
        java.lang.String modelSizeDateFormatFormatSizeModelSize;
        java.lang.String modelName;
        android.graphics.Bitmap modelThumbnail;
        java.lang.String dateFormatToStringModelDateModelDate1;

        // Property bits: 0x2 checked, 0x4 thumbnail, 0x8 name, 0x10 date, 0x20 size. 0x1 (whole
        // model) and 0x40 (invalidation) are in every mask. Example: a change flagged 0x10 matches
        // only 0x51, so only the date is formatted and set.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0 && model != null) {
                modelName = model.getName();
            } else {
                modelName = null;
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (model != null) {
                    selected = model.isChecked();
                } else {
                    selected = false;
                }
                // The paint flags are derived from the name text view and the checked state. They
                // are recomputed whenever the checked bit is set, even when the model is null and
                // selected stays false.
                strikeThru = com.prilara.singuler.app.activity.helpers.PaintFlags.strikeThroughFlags(nameText, selected);
            } else {
                strikeThru = 0;
            }
            // With no model, the size formatter still runs and receives null.
            modelSizeDateFormatFormatSizeModelSize = (dirtyFlags & 0x61L) != 0
                    ? com.prilara.singuler.app.activity.helpers.SizeFormatter.formatSize(model != null ? model.getSize() : null)
                    : null;
            if ((dirtyFlags & 0x45L) != 0 && model != null) {
                modelThumbnail = model.getThumbnail();
            } else {
                modelThumbnail = null;
            }
            if ((dirtyFlags & 0x51L) != 0) {
                java.util.Date dateFormatToStringModelDateModelDate = model != null ? model.getDate() : null;
                dateFormatToStringModelDateModelDate1 = com.prilara.singuler.app.activity.helpers.DateTimeFormatter.formatDateTime(dateText, dateFormatToStringModelDateModelDate);
            } else {
                dateFormatToStringModelDateModelDate1 = null;
            }
        } else {
            dateFormatToStringModelDateModelDate1 = null;
            modelName = null;
            modelThumbnail = null;
            modelSizeDateFormatFormatSizeModelSize = null;
            selected = false;
            strikeThru = 0;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached once per invalidation; property changes never re-attach them.
            this.root.setOnClickListener(clickListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkedListener);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // One checked value drives three things at once: the row's selection, the checkbox and
            // the name's paint flags.
            this.root.setSelected(selected);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, selected);
            this.nameText.setPaintFlags(strikeThru);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, dateFormatToStringModelDateModelDate1);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, modelName);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.countText, modelSizeDateFormatFormatSizeModelSize);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.imageView.setImageBitmap(modelThumbnail);
        }
    }
}
