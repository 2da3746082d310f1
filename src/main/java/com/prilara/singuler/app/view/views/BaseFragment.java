/*
 * Base for the app's screens. It links the fragment lifecycle, visibility changes and state saving
 * to whatever getViewModel returns, and acts only when that object implements PageListener,
 * ExpandListener or BundleStateListener. Attach and detach drive onPageEnter and onPageDestroy,
 * setUserVisible drives onExpand and onCollapse, and the save and restore Bundles go to the
 * model's state hooks. The same object is handed out through getData and getDialogData, and
 * navigation requests are passed on to the hosting activity.
 */
package com.prilara.singuler.app.view.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.prilara.singuler.app.activity.dialog.DialogDataProvider;
import com.prilara.singuler.app.navigation.DataProvider;
import com.prilara.singuler.app.navigation.PageListener;
import com.prilara.singuler.app.cleaning.NavigationListener;
import com.prilara.singuler.app.cleaning.BundleStateListener;
import com.prilara.singuler.app.cleaning.ExpandListener;
import com.prilara.singuler.app.cleaning.HostProvider;
import com.prilara.singuler.app.cleaning.Section;
import com.prilara.singuler.app.cleaning.NavigationArgs;

public class BaseFragment extends Fragment implements HostProvider, DataProvider, DialogDataProvider, NavigationListener {
    /**
     * Last visibility reported through setUserVisible. It starts false, so the model hears only
     * about changes from that point on.
     */
    private boolean visible;

    private void dispatchHidden() {
        Object viewModel = getViewModel();
        if (viewModel instanceof ExpandListener)
            ((ExpandListener) viewModel).onCollapse();
    }

    private void dispatchDetach() {
        Object viewModel = getViewModel();
        if (viewModel instanceof PageListener)
            ((PageListener) viewModel).onPageDestroy();
    }

    private void dispatchAttach() {
        Object viewModel = getViewModel();
        // No saved state is passed on attach, so onPageEnter always receives null here.
        if (viewModel instanceof PageListener)
            ((PageListener) viewModel).onPageEnter(null);
    }

    private void dispatchVisible() {
        Object viewModel = getViewModel();
        if (viewModel instanceof ExpandListener)
            ((ExpandListener) viewModel).onExpand();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dispatchDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dispatchAttach();
    }

    @Override
    public void onAction(Section view, NavigationArgs args) {
        Activity activity = getActivity();
        // Navigation is forwarded only to a NavigationListener activity. When the fragment is
        // detached, getActivity is null and the call is dropped.
        if (activity instanceof NavigationListener) {
            NavigationListener listener = (NavigationListener) activity;
            listener.onAction(view, args);
        }
    }

    /**
     * Both data getters expose the same view model object, one for dialogs and one for navigation.
     */
    public Object getDialogData() {
        return getViewModel();
    }

    @Override
    public Object getData() {
        return getViewModel();
    }

    /*
    * Saves the active view model's state along with the fragment's.
    * */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object model = getViewModel();
        // The model writes into outState before the fragment adds its own entries.
        if (model instanceof BundleStateListener)
            ((BundleStateListener) model).onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Object model = getViewModel();
        // On first creation savedInstanceState is null, and onRestoreState is still called, so
        // implementations must accept null.
        if (model instanceof BundleStateListener)
            ((BundleStateListener) model).onRestoreState(savedInstanceState);

    }

    @Nullable
    public Object getViewModel() {
        return null;
    }

    protected void invalidateOptions() {
        // Asks the host to rebuild its options menu. This is skipped while the fragment is
        // detached and has no activity.
        Activity activity = super.getActivity();
        if (activity != null)
            activity.invalidateOptionsMenu();
    }


    void setUserVisible(boolean isVisibleToUser) {
        // Only a real change is dispatched. For example, calls with true, true, false give one
        // onExpand and then one onCollapse.
        if (visible != isVisibleToUser) {
            visible = isVisibleToUser;
            if (visible) {
                dispatchVisible();
            } else {
                dispatchHidden();
            }
        }
    }
}
