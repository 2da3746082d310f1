package com.prilara.singuler.app.view.controls;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Behavior that lays out a view beneath an {@link AppBarLayout} in a
 * {@link android.support.design.widget.CoordinatorLayout}.
 */
public class FixedViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Used when the behavior is created in code.
     */
    public FixedViewBehavior() {
    }

    /**
     * CoordinatorLayout uses this signature when it creates a behavior named in layout XML.
     */
    public FixedViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
