/*
 * Base for search pages that checks the search settings before starting a search and reports where
 * the user must fix them. startSearch requires at least one location, then at least one selected
 * comparison, then storage write permission; for either of the first two failures it tells the
 * navigation listener which section to show and displays a message. A denied permission is
 * requested and StoragePermissionCallback starts the search later; otherwise the search starts at
 * once. The active flag follows onExpand and onCollapse.
 */
package com.prilara.singuler.app.cleaning;

import android.Manifest;
import android.os.Bundle;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.dialog.DialogAlignment;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.app.navigation.PageListener;
import com.prilara.singuler.app.activity.permission.PermissionManager;
import com.prilara.singuler.app.activity.permission.PermissionState;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;

/** Base class that view-models of different pages can inherit from to interact with view and search engine.
 */
public abstract class AbstractSearchViewModel extends ViewModelBase implements PageListener, BundleStateListener, ExpandListener {

    /**
     * False until onExpand is called; read through isActive.
     */
    private boolean active;
    private NavigationListener listener;

    /** Initializes a new instance of the AbstractSearchViewModel class.
     * @param viewContext Reference to the parent view activity.
     */
    protected AbstractSearchViewModel(HostProvider viewContext) {
        super(viewContext);
    }

    @Override
    public void onRestoreState(Bundle savedState) {
    }

    /**
     * Reads the field once, so the same listener is null-checked and then called; with no listener
     * set the request is dropped.
     */
    protected void notifyListener(Section dest, NavigationArgs args) {
        NavigationListener listener = this.listener;
        if (listener != null) listener.onAction(dest, args);
    }

    public void setListener(NavigationListener value) {
        this.listener = value;
    }

    @Override
    public void onExpand() {
        active = true;
    }

    @Override
    public void onCollapse() {
        active = false;
    }

    @Override
    public void onSaveState(Bundle savedState) {
    }


    protected boolean isActive() {
        return active;
    }

    /** Starts search for duplicates using the current settings.
     */
    public void startSearch() {

        CleanerService search = getModel(CleanerService.class);

        // The location check comes first, so with no locations and no selected comparisons the
        // user is sent only to LOCATION.
        if (search.getLocations().size() == 0)
        {
            notifyListener(Section.LOCATION, NavigationArgs.NONE);
            showMessage(DialogType.SEARCH_MESSAGE, DialogAlignment.DEFAULT, 0, getString(R.string.main_search_add_location));
            return;
        }

        boolean canSearch = false;
        for (Comparison filter : search.getComparisons())
            if (filter.isSelected()) {
                canSearch = true;
                break;
            }

        if (!canSearch) {
            notifyListener(Section.CRITERIA, NavigationArgs.NONE);
            showMessage(DialogType.SEARCH_MESSAGE, DialogAlignment.DEFAULT, 0, getString(R.string.main_search_select_comparison));
            return;
        }

        PermissionManager permissionManager = getService(PermissionManager.class);

        // Only DENIED triggers the request; any other state starts the search directly.
        if (permissionManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionState.DENIED)
            permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new StoragePermissionCallback(this, search));
        else
            search.search();
    }
}
