package com.prilara.singuler.app.activity;

import android.support.v7.app.m;

/**
 * Base for helpers bound to a single activity. The activity must be non-null.
 */
public abstract class ActivityComponent {

    private m activity;

    public ActivityComponent(m activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity");
        }
        this.activity = activity;
    }

    protected m getActivity() {
        return activity;
    }

}
