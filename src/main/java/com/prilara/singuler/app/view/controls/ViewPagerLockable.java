package com.prilara.singuler.app.view.controls;

import android.support.v4.view.ViewPager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Lockable ViewPager that allows swiping to be disabled when the ViewPager is
 * "locked" (set IsLocked to true).
 * This is disabled by default.
 */
public class ViewPagerLockable extends ViewPager {
    /**
     * Defaults to false, so swiping works until locked.
     */
    private boolean locked;

    public ViewPagerLockable(Context context) {
        super(context);
    }

    public ViewPagerLockable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean getIsLocked() {
        return locked;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit keeps super from seeing events while locked, so swipes are never
        // intercepted.
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while locked, so the touch is not consumed here.
        return !locked && super.onTouchEvent(event);
    }

    /**
     * Determines if the view pager should be locked.
     * @param locked <c>true</c> if it should be locked.
     */
    public void setIsLocked(boolean locked) {
        // The new value applies from the next touch event.
        if (this.locked != locked) {
            this.locked = locked;
        }
    }
}
