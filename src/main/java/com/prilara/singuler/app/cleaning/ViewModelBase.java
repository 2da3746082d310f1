package com.prilara.singuler.app.cleaning;

import android.app.Activity;
import android.content.Context;
import android.databinding.BaseObservable;

import com.prilara.singuler.app.App;
import com.prilara.singuler.app.activity.dialog.DialogAlignment;
import com.prilara.singuler.app.activity.dialog.DialogHost;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.app.navigation.Navigator;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.app.activity.permission.PermissionManager;
import com.prilara.singuler.app.activity.title.TitleHost;
import com.prilara.singuler.app.activity.uri.UriPicker;
import com.prilara.singuler.search.Model;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.service.Service;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.event.EventBusApi;
import com.prilara.singuler.service.event.EventSource;
import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.strings.StringService;

/** Base class that view-models of different pages can inherit from for consistent access to services and messaging.
 */
public abstract class ViewModelBase extends BaseObservable implements ServiceLocator {

    /**
     * Never null after construction; every activity lookup goes through it.
     */
    private HostProvider viewContext;

    /** Initializes a new instance of the ViewModelBase class.
     * @param viewContext Reference to the parent view activity.
     */
    protected ViewModelBase(HostProvider viewContext) {

        if (viewContext == null) throw new IllegalArgumentException("viewContext");
        this.viewContext = viewContext;
    }

    @Override
    public <T extends Service> T getService(Class<T> serviceType) {

        // These types are activity-scoped. They come from the current activity when it implements
        // ServiceLocator. Otherwise, and for every other type, the application-wide locator
        // answers.
        if (serviceType == DialogHost.class |
            serviceType == Navigator.class |
            serviceType == PermissionManager.class |
            serviceType == UriPicker.class |
            serviceType == TitleHost.class) {

            // The activity is looked up on each call, so the result follows the activity currently
            // hosting the view model.
            Activity activity = viewContext.getActivity();
            if (activity instanceof ServiceLocator)
                return ((ServiceLocator)activity).getService(serviceType);
        }

        return App.getInstance().getService(serviceType);
    }

    protected void showMessage(DialogType type, DialogAlignment alignment, int id, Object data) {
        getService(DialogHost.class).showDialog(type, alignment, id, data);
    }

    protected void navigate(Page destination, Object data) {
        getService(Navigator.class).navigate(destination, data);
    }

    /** Subscribes for changes of the specified application-wide model data.
     * @param modelType Type of the model to observe for data changes.
     * @param eventType Identifies type of the event that is of interest.
     * @param listener Custom event handler.
     * @param <TEventArgs> Type of the event parameters.
     */
    protected <TModel extends Model & EventSource, TEventArgs> void subscribe(Class<TModel> modelType, int eventType, Listener<TEventArgs> listener) {

        TModel model = getModel(modelType);
        // Passes this view model as owner, so unsubscribeAll can remove all its subscriptions in
        // one call.
        getService(EventBusApi.class).subscribe(model, eventType, listener, this);
    }

    /**
     * Models are resolved through the ModelLocator service on every call, not cached.
     */
    protected <T extends Model> T getModel(Class<T> modelType) {
        ModelLocator locator = getService(ModelLocator.class);
        return locator.getModel(modelType);
    }


    public String getString(int resourceId) {

        StringService stringService = getService(StringService.class);
        return stringService.getString(resourceId);
    }

    /** UI activity associated with this view model.
     */
    protected  Activity getActivity() {
        return viewContext.getActivity();
    }

    /** Application context to access common functions.
     */
    protected Context getAppContext() {
        // The application instance, unlike getActivity, does not change with the hosting activity.
        return App.getInstance();
    }

    protected HostProvider getViewContext() {
        return viewContext;
    }

    /** Removes all event subscriptions made by this view model.
     */
    protected void unsubscribeAll() {
        getService(EventBusApi.class).unsubscribe(this);
    }
}
