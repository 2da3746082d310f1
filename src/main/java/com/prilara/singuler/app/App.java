/*
 * Sets up the process-wide application object. On creation it builds a service locator with
 * context, feedback, clipboard, navigation, string, file, notification, app-info and file-size
 * services, and then binds the model service. When the binding connects, ModelServiceConnection
 * stores the service, hands it this locator and calls startMain. startMain points navigation at
 * the main view and notifies registered listeners. Until that happens, asking for ModelLocator
 * throws, and the constructor allows only one App, which getInstance returns.
 */
package com.prilara.singuler.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.prilara.singuler.app.view.views.MainView;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.service.Service;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.appinfo.AppInfoServiceImpl;
import com.prilara.singuler.service.clipboard.ClipboardServiceImpl;
import com.prilara.singuler.service.context.ContextProvider;
import com.prilara.singuler.service.event.EventBusApi;
import com.prilara.singuler.service.event.MainEventBus;
import com.prilara.singuler.service.feedback.FeedbackServiceImpl;
import com.prilara.singuler.files.FileComponentsImpl;
import com.prilara.singuler.filesize.FileSizeServiceImpl;
import com.prilara.singuler.navigation.ActivityNavigator;
import com.prilara.singuler.navigation.DefaultActivityNavigator;
import com.prilara.singuler.notifications.NotificationServiceImpl;
import com.prilara.singuler.services.ServiceLocatorImpl;
import com.prilara.singuler.strings.ResourceStringService;

import java.util.ArrayList;
import java.util.List;

public class App extends Application implements AppServiceLocatorHolder {

    /**
     * Services are registered in the constructor. getService rejects a null type and answers
     * EventBusApi requests itself rather than from the registered entries.
     */
    class AppServiceLocator extends ServiceLocatorImpl {

        class AppContextHolder implements ContextProvider {

            @Override
            public Context getContext() {
                // Returns the outer App, so services get the application context rather than any
                // activity's.
                return App.this;
            }

        }

        public AppServiceLocator() {
            // The context holder and feedback service are built without arguments; every later
            // service is built with this locator.
            addService(new AppContextHolder());
            addService(new FeedbackServiceImpl());
            addService(new ClipboardServiceImpl(this));
            addService(new DefaultActivityNavigator(this));
            addService(new ResourceStringService(this));
            addService(new FileComponentsImpl(this));
            addService(new NotificationServiceImpl(this));
            addService(new AppInfoServiceImpl(this));
            addService(new FileSizeServiceImpl(this));
        }

        @Override
        public <T extends Service> T getService(Class<T> type) {
            if (type == null) {
                throw new IllegalArgumentException("type");
            }
            // The event bus is never registered here; every request for it returns the
            // MainEventBus singleton, so all callers share one bus.
            if (type == EventBusApi.class) {
                return (T)MainEventBus.getInstance();
            }
            return super.getService(type);
        }

    }

    /**
     * Set by the constructor and never cleared in this class.
     */
    private static App instance;

    /**
     * Package-private so ModelServiceConnection can set modelService and read serviceLocator;
     * modelService is null until the binding connects and again after a disconnect.
     */
    AppModelService modelService;
    ServiceLocator serviceLocator;

    private List<AppListener> listeners;
    private ServiceConnection connection;

    /**
     * The listener list is created here, before onCreate, so addListener works as soon as the
     * object exists.
     */
    public App() {
        if (instance != null) {
            throw new IllegalStateException("Another instance of App is already created.");
        }
        instance = this;

        listeners = new ArrayList<>();
    }

    public static App getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Instance of App does not exist.");
        }
        return instance;
    }

    /**
     * Called from ModelServiceConnection once the model service is connected. The navigation
     * target is set before the listeners run, so onAppReady handlers already see MainView as the
     * target; listeners are called in registration order.
     */
    final void startMain() {
        getService(ActivityNavigator.class).setTarget(MainView.class);

        for (AppListener listener : listeners) {
            listener.onAppReady();
        }
    }

    private void bindModelService() {
        // The connection is kept in a field and receives the callbacks that fill modelService.
        connection = new ModelServiceConnection(this);
        Intent intent = new Intent(this, AppModelService.class);
        // BIND_AUTO_CREATE starts AppModelService if it is not already running.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public <T extends Service> T getService(Class<T> type) {
        // ModelLocator requests are served by the bound service and throw until it connects. Every
        // other type goes to the locator, which exists only after onCreate.
        if (type == ModelLocator.class) {
            if (modelService == null) {
                throw new IllegalStateException("Model service is not ready.");
            }

            return (T)modelService;
        }

        return serviceLocator.getService(type);
    }

    /**
     * Null is rejected and duplicates are kept, so a listener added twice gets onAppReady twice.
     */
    public void addListener(AppListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener");
        }

        listeners.add(listener);
    }

    public void removeListener(AppListener listener) {
        // List.remove drops only the first matching entry; a listener that is absent or null is
        // simply not found.
        listeners.remove(listener);
    }

    /**
     * True between connection and disconnection of the model service.
     */
    public boolean isServiceBound() {
        return modelService != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The locator must exist before binding, because onServiceConnected passes it to the model
        // service.
        serviceLocator = new AppServiceLocator();

        bindModelService();
    }

}
