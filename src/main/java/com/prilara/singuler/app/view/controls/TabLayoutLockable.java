package com.prilara.singuler.app.view.controls;

import android.support.v4.view.ViewPager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * TabLayout which can be locked.  Can be used to prevent the user from changing
 * the current tab.
 */
public class TabLayoutLockable extends TabLayout {
    private ViewPagerLockable viewPager;
    /**
     * Package-private so TabHierarchyListener can read it when tabs are added.
     */
    boolean locked;

    public TabLayoutLockable(Context context) {
        super(context);
        installHierarchyListener();
    }

    public TabLayoutLockable(Context context, AttributeSet attrs) {
        super(context, attrs);
        installHierarchyListener();
    }

    /**
     * Assumes the first child is a LinearLayout. This returns null when there are no children, and
     * the cast throws for any other type.
     */
    private LinearLayout getTabStrip() {
        return (LinearLayout) this.getChildAt(0);
    }

    private void unlockViewPager() {
        if (viewPager != null) {
            viewPager.setIsLocked(false);
        }
    }

    /**
     * Installs a hierarchy listener so that tabs added to the tab strip
     * are disabled while the layout is locked.
     */
    private void installHierarchyListener() {
        // Runs from the constructors, so it only attaches if the strip already exists once the
        // superclass constructor finishes.
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip != null) {
            tabStrip.setOnHierarchyChangeListener(new TabHierarchyListener(this));
        }
    }

    /**
     * Enables or disables the tab strip.
     */
    private void updateChildrenEnabled() {
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip != null) {
            // Tabs and the strip itself are both toggled, so neither keeps input while locked.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View view = tabStrip.getChildAt(i);
                view.setEnabled(!locked);
            }
            tabStrip.setEnabled(!locked);
        }
    }

    private void syncViewPagerLock() {
        if (viewPager != null) {
            viewPager.setIsLocked(locked);
        }
    }

    /**
     * Determines if the layout is locked or not
     * @return <c>true</c> if locked.
     */
    public boolean getIsLocked() {
        return locked;
    }

    public void setIsLocked(boolean locked) {
        // An unchanged value is a no-op. Otherwise the tabs are updated first, then the pager.
        if (this.locked != locked) {
            this.locked = locked;
            updateChildrenEnabled();
            syncViewPagerLock();
        }
    }

    /**
     * Unlocks the previously attached lockable view pager and applies the
     * lock state to the new view pager if it is lockable.
     */
    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Must run before the field is reassigned so the previous pager is the one released.
        unlockViewPager();

        // Only a ViewPagerLockable has its lock synced. Any other pager clears the stored
        // reference, so the lock no longer reaches the pager released above.
        if (viewPager instanceof ViewPagerLockable) {
            this.viewPager = (ViewPagerLockable) viewPager;
            syncViewPagerLock();
        } else {
            this.viewPager = null;
        }
    }
}
