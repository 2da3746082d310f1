/*
 * Contract for changing the host screen's title and toggling its home button.
 */
package com.prilara.singuler.app.activity.title;

public interface TitleController {
    void setTitle(String title);
    void setHomeEnabled(boolean enabled);
}
