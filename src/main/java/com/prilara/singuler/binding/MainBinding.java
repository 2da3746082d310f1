/*
 * Abstract binding for a main screen layout that exposes six views (an AdView, an app bar, a
 * collapsing toolbar, a coordinator, and a lockable pager and tab layout) and holds a nullable
 * ResultsPresenter that subclasses set through the abstract setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.prilara.singuler.app.cleaning.ResultsPresenter;

public abstract class MainBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.gms.ads.AdView adView;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinator;
    @NonNull
    public final com.prilara.singuler.app.view.controls.ViewPagerLockable mainPager;
    @NonNull
    public final com.prilara.singuler.app.view.controls.TabLayoutLockable tabLayout;

    protected MainBinding(Object bindingComponent, View root, int localFieldCount

            , @NonNull com.google.android.gms.ads.AdView ad_view
            , @NonNull android.support.design.widget.AppBarLayout id_main_appbar
            , @NonNull android.support.design.widget.CollapsingToolbarLayout layoutCollapsing
            , @NonNull android.support.design.widget.CoordinatorLayout main_content
            , @NonNull com.prilara.singuler.app.view.controls.ViewPagerLockable main_pager
            , @NonNull com.prilara.singuler.app.view.controls.TabLayoutLockable main_tabLayout) {
        // Parameters are named after layout ids and land in differently named fields:
        // id_main_appbar becomes appBar, layoutCollapsing becomes collapsingToolbar, main_content
        // becomes coordinator, and main_tabLayout becomes tabLayout.
        super(bindingComponent, root, localFieldCount);
        this.adView = ad_view;
        this.appBar = id_main_appbar;
        this.collapsingToolbar = layoutCollapsing;
        this.coordinator = main_content;
        this.mainPager = main_pager;
        this.tabLayout = main_tabLayout;
    }

    /**
     * Subclasses decide whether setting the presenter registers it or triggers a rebind.
     */
    public abstract void setViewModel(@Nullable ResultsPresenter viewModel);

    @Nullable
    protected ResultsPresenter viewModel;
}
