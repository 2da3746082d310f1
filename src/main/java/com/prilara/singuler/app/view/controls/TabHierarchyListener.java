/*
 * Keeps tabs that are added to or removed from a locked TabLayoutLockable's strip in step with its
 * lock.
 */
package com.prilara.singuler.app.view.controls;

import android.view.View;
import android.view.ViewGroup;

/**
 * Handles enabling / disabling tabs as child views are added to a tab strip.
 */
class TabHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final TabLayoutLockable tabLayout;

    TabHierarchyListener(TabLayoutLockable tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (tabLayout.locked) {
            child.setEnabled(false);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // A tab taken out while the layout is locked is enabled again, so the removed view is not
        // left disabled.
        if (tabLayout.locked) {
            child.setEnabled(true);
        }
    }
}
