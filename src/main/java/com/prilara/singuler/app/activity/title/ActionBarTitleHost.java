/*
 * Activity component that serves title control as a TitleHost service. It builds one
 * ActivityTitleController for the given activity at construction and returns that same instance on
 * every getTitleController call, so all callers share it.
 */
package com.prilara.singuler.app.activity.title;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.prilara.singuler.app.activity.ActivityComponent;

public class ActionBarTitleHost extends ActivityComponent
        implements TitleHost {

    private final ActivityTitleController controller;

    public ActionBarTitleHost(@NonNull AppCompatActivity activity) {

        super(activity);
        this.controller = new ActivityTitleController(activity);
    }

    @Override
    public TitleController getTitleController() {

        return controller;
    }
}
