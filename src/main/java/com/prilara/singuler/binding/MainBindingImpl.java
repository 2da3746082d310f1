/*
 * Binds the main layout's views without writing any model values into them. The static table maps
 * six view ids to binding indexes 1 to 6 so mapBindings can find those views by id, while the root
 * RelativeLayout takes index 0. The constructor then hands those views to MainBinding's fields.
 * setViewModel only stores the presenter, and executeBindings only takes and clears the dirty
 * bits.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ResultsPresenter;

public class MainBindingImpl extends MainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.id_main_appbar, 2);
        sViewsWithIds.put(R.id.layoutCollapsing, 3);
        sViewsWithIds.put(R.id.main_tabLayout, 4);
        sViewsWithIds.put(R.id.main_pager, 5);
        sViewsWithIds.put(R.id.adView, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MainBindingImpl(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows MainBinding's constructor, not index order: adView is index 6,
        // appBar 2, collapsingToolbar 3, coordinator 1, mainPager 5 and tabLayout 4.
        super(bindingComponent, root, 1
                , (com.google.android.gms.ads.AdView) bindings[6]
                , (android.support.design.widget.AppBarLayout) bindings[2]
                , (android.support.design.widget.CollapsingToolbarLayout) bindings[3]
                , (android.support.design.widget.CoordinatorLayout) bindings[1]
                , (com.prilara.singuler.app.view.controls.ViewPagerLockable) bindings[5]
                , (com.prilara.singuler.app.view.controls.TabLayoutLockable) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Only the all-properties id sets bit 0x1; any other property id returns false.
     */
    private boolean onViewModelChanged(ResultsPresenter ViewModel
            , int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only stores the presenter; no observer registration or rebind request happens here, and
     * executeBindings never reads it.
     */
    @Override
    public void setViewModel(@Nullable ResultsPresenter ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ResultsPresenter) object, fieldId);
        }
        return false;
    }

    /**
     * Clears the pending bits without touching any view, so after a pass hasPendingBindings
     * returns false until new bits are set.
     */
    @Override
    protected void executeBindings() {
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

    /**
     * Sets 0x2 so hasPendingBindings reports true until the scheduled pass clears it.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
