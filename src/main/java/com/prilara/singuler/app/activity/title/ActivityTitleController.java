/*
 * Sets an AppCompat activity's title and its action-bar up button. A null or empty title is
 * replaced by the label declared for the activity, which is looked up through the package manager.
 * The up button is toggled only when the activity has a support action bar.
 */
package com.prilara.singuler.app.activity.title;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

class ActivityTitleController implements TitleController {

    private AppCompatActivity activity;

    public ActivityTitleController(@NonNull AppCompatActivity activity) {
        // Checked at runtime as well as annotated, because every later method dereferences
        // activity.
        if (activity == null)
            throw new IllegalArgumentException("activity");

        this.activity = activity;
    }

    /**
     * Asks the package manager for this activity's component info and loads its label. If the
     * component cannot be found, it returns an empty string, so setTitle still gets a non-null
     * value.
     */
    private CharSequence getActivityLabel() {
        PackageManager manager = activity.getPackageManager();

        try {
            ActivityInfo activityInfo = manager.getActivityInfo(
                    activity.getComponentName(),
                    PackageManager.GET_META_DATA);

            return activityInfo.loadLabel(manager);

        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void setTitle(String value) {

        // Only null and the exact empty string trigger the fallback; a blank title such as " " is
        // set as given.
        if (value == null || value.equals("")) {
            // fall back to the activity label
            activity.setTitle(getActivityLabel());
        } else {
            activity.setTitle(value);
        }
    }

    @Override
    public void setHomeEnabled(boolean enabled) {

        ActionBar actionBar = activity.getSupportActionBar();

        // getSupportActionBar returns null when the activity has no support action bar, and then
        // the call does nothing.
        if (null != actionBar)
            actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

}
