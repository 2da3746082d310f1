/*
 * Binds a date picker dialog layout whose picker and two buttons are found by id and exposed
 * through DatePickerDialogBinding fields. Only the root LinearLayout is handled here. No view
 * value comes from the DateCriterion, so a binding pass changes no views. setModel stores the
 * model in mModel.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.DateCriterion;

public class DatePickerBinding extends DatePickerDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 3 come from these ids, and the constructor passes them as cancel (2), ok
        // (3) and picker (1) to match the superclass parameter order.
        sViewsWithIds.put(R.id.view_date_picker_picker, 1);
        sViewsWithIds.put(R.id.view_date_picker_cancel, 2);
        sViewsWithIds.put(R.id.view_date_picker_ok, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * The initial -1 is replaced by 0x2 in initBindings.
     */
    private long mDirtyFlags = -1L;


    public DatePickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, DatePickerBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only the all-fields notification is recognised; any other field id returns false.
     */
    private boolean onModelFieldChange(DateCriterion object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private DatePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (DatePicker) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        initBindings();
    }

    @Override
    public void setModel(DateCriterion value) {
        // Only the reference is stored; executeBindings reads nothing from it.
        mModel = value;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChange((DateCriterion) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no bound view values, so the pass only clears the flags and hasPendingBindings
        // then reports false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
            // The single initial bit keeps hasPendingBindings true until the first pass runs.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
