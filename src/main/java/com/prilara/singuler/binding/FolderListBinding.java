/*
 * Binds a folder selection screen to a FolderSelector: a selection label, a message, and two
 * buttons whose clicks clear or confirm the selection. Model notifications set dirty bits.
 * executeBindings then applies the label text, the message text and the enabled state of the
 * second button according to those bits. The footer, both text views and the recycler view belong
 * to BaseFolderListBinding, and this class keeps the root and the buttons. Clicks go through
 * onItemClick to the model current at click time.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.FolderSelector;
import com.prilara.singuler.clicks.PositionClickListener;

public class FolderListBinding extends BaseFolderListBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_open_folder_footer, 5);
        sViewsWithIds.put(R.id.view_open_folder_recycler_view, 6);
    }

    private final RelativeLayout rootLayout;
    private final Button firstButton;
    private final Button secondButton;
    /**
     * Bit layout: 0x1 means a model swap or all fields changed, 0x2 is field 80, 0x4 is field 8,
     * 0x8 is field 82, and 0x10 is listener setup.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;


    public FolderListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven views: indices 0 to 4 are tagged, the footer is index 5 and the recycler view is
        // index 6, both found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Example: field 8 sets 0x4. Only the 0x15 mask includes it, so only the second button's
     * enabled state is refreshed.
     */
    private boolean onModelFieldChange(FolderSelector object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 80) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    private FolderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is footer (5), selection label (1), message (4), recycler view (6).
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[6]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton = (Button) bindings[2];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[3];
        this.secondButton.setTag(null);
        // These two are superclass fields, already assigned by the super call, so their binding
        // tags can be cleared now.
        this.selectionLabelView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        initBindings();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Position 1 clears the selection and position 2 confirms it; a null model makes either a
        // no-op.
        switch (position) {
            case 1: {
                FolderSelector model = mModel;
                if (model != null) {
                    model.clearSelection();
                }
                break;
            }
            case 2: {
                FolderSelector model = mModel;
                if (model != null) {
                    model.confirmSelection();
                }
                break;
            }
        }
    }

    @Override
    public void setModel(FolderSelector value) {
        // Puts the model in observable slot 0 so its notifications reach onFieldChange.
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
                return onModelFieldChange((FolderSelector) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so later notifications are not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String selectionLabel = null;
        FolderSelector model = mModel;
        // Stays false with no model, so the second button is disabled until the model reports a
        // selection.
        boolean selected = false;
        String message = null;

        if ((dirtyFlags & 0x1f) != 0) {

                if (((dirtyFlags & 0x13) != 0)) {

                        if (model != null) {
                            // read model.selectionLabel
                            selectionLabel = model.getSelectionLabel();
                        }
                }
                if (((dirtyFlags & 0x15) != 0)) {

                        if (model != null) {
                            // read model.selected
                            selected = model.isSelected();
                        }
                }
                if (((dirtyFlags & 0x19) != 0)) {

                        if (model != null) {
                            // read model.message
                            message = model.getMessage();
                        }
                }
        }
        // Set only by initBindings, so listeners are attached once.
        if ((dirtyFlags & 0x10) != 0) {

            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x15) != 0) {

            // The second button is enabled only while the model reports a selection.
            this.secondButton.setEnabled(selected);
        }
        if ((dirtyFlags & 0x13) != 0) {

            TextViewBindingAdapter.setText(this.selectionLabelView, selectionLabel);
        }
        if ((dirtyFlags & 0x19) != 0) {

            TextViewBindingAdapter.setText(this.messageView, message);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBindings() {
        synchronized (this) {
            // Assigns rather than ORs, leaving only listener setup pending until setModel adds
            // 0x1.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
