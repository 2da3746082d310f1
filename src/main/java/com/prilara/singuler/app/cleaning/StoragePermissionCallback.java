/*
 * Holds the search that startSearch deferred for a storage permission request and starts it when
 * the request reports its result.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.app.activity.permission.PermissionCallback;
import com.prilara.singuler.app.activity.permission.PermissionState;
import com.prilara.singuler.search.CleanerService;

class StoragePermissionCallback implements PermissionCallback {
    final AbstractSearchViewModel owner;
    final CleanerService search;

    StoragePermissionCallback(AbstractSearchViewModel owner, CleanerService search) {
        this.owner = owner;
        this.search = search;
    }

    @Override
    public void onResult(PermissionState value) {
        search.search();
    }
}
