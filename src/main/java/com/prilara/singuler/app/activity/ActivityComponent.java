/*
 * Base class for helpers tied to one activity; the activity is required at construction and
 * exposed to subclasses.
 */
package com.prilara.singuler.app.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class ActivityComponent {

    private AppCompatActivity activity;

    public ActivityComponent(AppCompatActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity");
        }
        this.activity = activity;
    }

    protected AppCompatActivity getActivity() {
        return activity;
    }

}
