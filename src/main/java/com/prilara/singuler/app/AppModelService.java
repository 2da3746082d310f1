/*
 * Bound service that supplies models to the app. App binds it with BIND_AUTO_CREATE, and onBind
 * returns a ModelBinder whose getService gives the connection this service object. The connection
 * then calls setServiceLocator. getModel delegates to a CleanerServiceProvider built around that
 * locator and throws while no locator has been set.
 */
package com.prilara.singuler.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.prilara.singuler.search.CleanerServiceProvider;
import com.prilara.singuler.search.Model;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.service.ServiceLocator;

public class AppModelService extends Service implements ModelLocator {

    public class ModelBinder extends Binder {

        AppModelService getService() {
            return AppModelService.this;
        }

    }

    /**
     * Created once in the constructor, so every bind receives the same binder.
     */
    private final IBinder binder;
    private ModelLocator locator;

    public AppModelService() {
        binder = new ModelBinder();
    }

    @Override
    public <T extends Model> T getModel(Class<T> type) {
        if (locator == null) {
            throw new IllegalStateException("Service locator is not set.");
        }

        return locator.getModel(type);
    }

    public void setServiceLocator(ServiceLocator serviceLocator) {
        if (serviceLocator == null) {
            throw new IllegalArgumentException("serviceLocator");
        }

        // Each call replaces the previous provider with one wrapping the new locator.
        locator = new CleanerServiceProvider(serviceLocator);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
