/*
 * Binds one CriteriaGroup to a scroll layout holding a ComparisonsView and a FiltersView, and
 * passes each view the matching child model taken from the group. setModel and the onChange
 * handlers only set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears the bits, fetches the affected child models, moves their observers and updates the views.
 * Three local fields are observed: 0 the comparisons child, 1 the group and 2 the filters child,
 * so changes inside a child also trigger a rebind.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.ComparisonListViewModel;
import com.prilara.singuler.app.cleaning.CriteriaGroup;
import com.prilara.singuler.app.cleaning.FiltersViewModel;
import com.prilara.singuler.app.view.views.ComparisonsView;
import com.prilara.singuler.app.view.views.FiltersView;

public class ComparisonsFiltersBinding extends CriteriaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Initial -1 is overwritten by the constructor's invalidateAll with 0x8. Access is always
     * under this object's lock, so flag updates and the snapshot in executeBindings do not
     * interleave.
     */
    private long mDirtyFlags = -1;
    private final NestedScrollView scrollView;
    private final ComparisonsView comparisonsView;
    private final FiltersView filtersView;

    public ComparisonsFiltersBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the scroll view, 1 the comparisons view and 2 the filters view. Both lookup
        // tables are null because the layout has no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComparisonsFiltersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.scrollView = (NestedScrollView) bindings[0];
        // Tags are cleared once the views are mapped, and setRootTag links this binding to its
        // root view.
        this.scrollView.setTag(null);
        this.comparisonsView = (ComparisonsView) bindings[1];
        this.comparisonsView.setTag(null);
        this.filtersView = (FiltersView) bindings[2];
        this.filtersView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in both masks 0xb and 0xe, so this single bit makes the next pass
                // refresh both views.
                mDirtyFlags = 0x8L;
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
    private boolean onChangeFiltersModel(FiltersViewModel model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComparisonModel(ComparisonListViewModel model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // each dirty bit marks the views that must be rebound for the changed property
    private boolean onChangeScreenModel(CriteriaGroup model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeComparisonModel((ComparisonListViewModel) object, fieldId);
            case 1 :
                return onChangeScreenModel((CriteriaGroup) object, fieldId);
            case 2 :
                return onChangeFiltersModel((FiltersViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed atomically, so a change flagged during the view updates
            // below waits for the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilara.singuler.app.cleaning.ComparisonListViewModel comparisonModel = null;
        com.prilara.singuler.app.cleaning.CriteriaGroup screenModel = mModel;
        com.prilara.singuler.app.cleaning.FiltersViewModel filtersModel = null;

        // Mask 0xb is 0x8|0x2|0x1 and 0xe is 0x8|0x4|0x2. Example: a change in the filters child
        // sets 0x4, which only 0xe contains, so only the filters view is updated. Setting a new
        // group (0x2) updates both.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (screenModel != null) {
                    comparisonModel = screenModel.getComparisons();
                }
                // The observer for local field 0 follows whatever child was just fetched, or is
                // released when the group or child is null.
                updateRegistration(0, comparisonModel);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (screenModel != null) {
                    filtersModel = screenModel.getFilters();
                }
                updateRegistration(2, filtersModel);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.comparisonsView.setViewModel(comparisonModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.filtersView.setViewModel(filtersModel);
        }
    }

    @Override
    public void setModel(CriteriaGroup model) {
        // The group is registered as local field 1 before being stored. 0x2 then forces both child
        // models to be fetched and rebound.
        updateRegistration(1, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
}
