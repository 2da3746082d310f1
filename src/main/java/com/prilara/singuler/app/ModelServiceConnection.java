/*
 * Handles the model service binding. On connect it stores the service in App, gives it App's
 * locator and starts the main flow. On disconnect it clears the reference, so
 * getService(ModelLocator) throws again.
 */
package com.prilara.singuler.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ModelServiceConnection implements ServiceConnection {

    final App app;

    ModelServiceConnection(App app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppModelService.ModelBinder binder = (AppModelService.ModelBinder)iBinder;
        app.modelService = binder.getService();
        // The locator is set before startMain, so listeners that request models find the provider
        // ready.
        app.modelService.setServiceLocator(app.serviceLocator);

        app.startMain();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        app.modelService = null;
    }

}
