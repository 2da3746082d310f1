/*
 * Notified by App.startMain once the model service is connected and navigation is set.
 */
package com.prilara.singuler.app;

public interface AppListener {

    void onAppReady();

}
