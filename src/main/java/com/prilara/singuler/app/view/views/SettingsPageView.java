/*
 * Settings page: on page entry it sets the settings layout first, then runs the base page-entry
 * handling.
 */
package com.prilara.singuler.app.view.views;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity2.BaseActivity;

public class SettingsPageView extends BaseActivity {
    @Override
    public void notifyPageEnter() {
        setContentView(R.layout.activity_settings);
        super.notifyPageEnter();
    }
}
