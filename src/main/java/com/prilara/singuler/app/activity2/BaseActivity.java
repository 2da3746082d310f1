package com.prilara.singuler.app.activity2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.prilara.singuler.app.App;
import com.prilara.singuler.app.AppListener;
import com.prilara.singuler.app.activity.dialog.ManagedDialog;
import com.prilara.singuler.app.activity.dialog.DialogCallback;
import com.prilara.singuler.app.activity.dialog.DialogDataProvider;
import com.prilara.singuler.app.activity.dialog.DialogManager;
import com.prilara.singuler.app.activity.dialog.DialogHost;
import com.prilara.singuler.app.navigation.DataProvider;
import com.prilara.singuler.app.navigation.Navigator;
import com.prilara.singuler.app.navigation.PageListener;
import com.prilara.singuler.app.activity.permission.PermissionManager;
import com.prilara.singuler.app.activity.uri.UriPicker;
import com.prilara.singuler.app.activity.title.ActionBarTitleHost;
import com.prilara.singuler.app.activity.title.TitleHost;
import com.prilara.singuler.app.cleaning.BundleStateListener;
import com.prilara.singuler.app.cleaning.HostProvider;
import com.prilara.singuler.app.view.controls.EditTextBindable;
import com.prilara.singuler.service.Service;
import com.prilara.singuler.service.ServiceLocator;

/**
 * Implements basic activity behaviour.
 */
public class BaseActivity extends AppCompatActivity implements HostProvider, ServiceLocator,
    DataProvider, AppListener, DialogCallback, DialogDataProvider{
    private DialogManager dialogManager = new DialogManager(this);

    /**
     * Each activity owns its service instances, created before onCreate. getService hands out
     * exactly these objects.
     */
    private PermissionRequester permissions = new PermissionRequester(this);
    private ActivityResultRouter activityResults = new ActivityResultRouter(this);
    private PageNavigator navigator = new PageNavigator(this);
    private ActionBarTitleHost titleHost = new ActionBarTitleHost(this);
    private Bundle getIntentExtras()
    {
        // Null when the intent carries no extras.
        return getIntent().getExtras();
    }

    /**
     * Locates the specified service implementation.
     * @param serviceClass Service contract interface
     * @return Service implementation
     * @throws IllegalArgumentException When service is not found
     */
    @Override
    public <T extends Service> T getService(Class<T> serviceClass)
    {
        // Matched by identity against the exact contract interface. Subinterfaces and
        // implementation classes fall through to the exception.
        if (serviceClass == DialogHost.class)
            return (T) dialogManager;
        else if (serviceClass == Navigator.class)
            return (T) navigator;
        else if (serviceClass == PermissionManager.class)
            return (T) permissions;
        else if (serviceClass == UriPicker.class)
            return (T) activityResults;
        else if (serviceClass == TitleHost.class)
            return (T) titleHost;

        // Unknown contracts throw without a message.
        throw new IllegalArgumentException();
    }

    /**
     * Dialog result handler.
     */
    @Override
    public void onDialogResult(ManagedDialog source, int result, Object data)
    {
        dialogManager.onDialogResult(source, result, data);
    }

    /**
     * Dialog result handler without result code.
     */
    @Override
    public void onDialogData(ManagedDialog source, Object data)
    {
        dialogManager.onDialogData(source, data);
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in onCreate(Bundle) or
     * onRestoreInstanceState(Bundle) (the Bundle populated by this method
     * will be passed to both).
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Page state goes into the same bundle the framework uses for view state, so page keys
        // must not collide with the framework's keys.
        Object page = currentComponent();

        if (page instanceof BundleStateListener)
            ((BundleStateListener) page).onSaveState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * This method is called after onStart() when the activity is
     * being re-initialized from a previously saved state, given here in
     * savedInstanceState.  Most implementations will simply use onCreate(Bundle)
     * to restore their state, but it is sometimes convenient to do it here
     * after all of the initialization has been done or to allow subclasses to
     * decide whether to use your default implementation.  The default
     * implementation of this method performs a restore of any view state that
     * had previously been frozen by {@link #onSaveInstanceState}.
     * <p/>
     * <p>This method is called between {@link #onStart} and
     * {@link #onPostCreate}.
     *
     * @param savedInstanceState the data most recently supplied in {@link #onSaveInstanceState}.
     * @see #onCreate
     * @see #onPostCreate
     * @see #onResume
     * @see #onSaveInstanceState
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // super runs first, so view state is already restored when the page restores its own.
        super.onRestoreInstanceState(savedInstanceState);

        Object page = currentComponent();

        if (page instanceof BundleStateListener)
            ((BundleStateListener) page).onRestoreState(savedInstanceState);
    }

    /**
     * Handles permission request results.
     *
     * @param requestCode  Permission request code
     * @param permissions  Requested permissions
     * @param grantResults Permissions results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The requester ignores codes it did not allocate. super still receives every result,
        // including handled ones.
        this.permissions.handleResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles user back action.
     */
    @Override
    public void onBackPressed()
    {
        // goBack returns false only when the back transition threw.
        if (!navigator.goBack())
            super.onBackPressed();
    }

    /**
     * Called when the activity is starting.  This is where most initialization
     * should go: calling {@link #setContentView(int)} to inflate the
     * activity's UI, using {@link #findViewById} to programmatically interact
     * with widgets in the UI, calling
     * {@link #managedQuery(android.net.Uri, String[], String, String[], String)} to retrieve
     * cursors for data being displayed, etc.
     * <p/>
     * <p>You can call {@link #finish} from within this function, in
     * which case onDestroy() will be immediately called without any of the rest
     * of the activity lifecycle ({@link #onStart}, {@link #onResume},
     * {@link #onPause}, etc) executing.
     * <p/>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle).  <b><i>Note: Otherwise it is null.</i></b>
     * @see #onStart
     * @see #onSaveInstanceState
     * @see #onRestoreInstanceState
     * @see #onPostCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        App app = App.getInstance();
        // The listener is added before the bound check, so readiness cannot slip in between
        // unnoticed.
        app.addListener(this);

        // If the app service is not yet bound, onPageEnter is delivered later through onAppReady.
        if (app.isServiceBound())
            notifyPageEnter();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.  This can
     * happen either because the activity is finishing (someone called
     * {@link #finish} on it), or because the system is temporarily destroying
     * this instance of the activity to save space.  You can distinguish
     * between these two scenarios with the {@link #isFinishing} method.
     * <p/>
     * <p><em>Note: do not count on this method being called as a place for
     * saving data! For example, if an activity is editing data in a content
     * provider, those edits should be committed in either {@link #onPause} or
     * {@link #onSaveInstanceState}, not here.</em> This method is usually implemented to
     * free resources like threads that are associated with an activity, so
     * that a destroyed activity does not leave such things around while the
     * rest of its application is still running.  There are situations where
     * the system will simply kill the activity's hosting process without
     * calling this method (or any others) in it, so it should not be used to
     * do things that are intended to remain around after the process goes
     * away.
     * <p/>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @see #onPause
     * @see #onStop
     * @see #finish
     * @see #isFinishing
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops onAppReady reaching this activity. The page hears about destruction only after
        // super.onDestroy has run.
        App.getInstance().removeListener(this);

        Object page = currentComponent();

        if (page instanceof PageListener)
            ((PageListener) page).onPageDestroy();
    }

    /**
     * Receives activity results.
     *
     * @param requestCode Request code
     * @param resultCode  Result code
     * @param data        Data attached to result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The router ignores codes it did not allocate, and super still sees every result.
        activityResults.handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called when the application services has been initialized properly.
     */
    @Override
    public void onAppReady()
    {
        notifyPageEnter();
    }

    /**
     * Dispatches touch event through this activity.
     *
     * @param ev Event
     * @return Value indicating whether the event was handled
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only the initial touch is checked. The event is always dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View view = getCurrentFocus();

            // Commit pending text of a focused bindable field when a touch lands outside of it
            if (view instanceof EditTextBindable)
            {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                    ((EditTextBindable) view).commitPendingText();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gets associated activity.
     *
     * @return Associated activity
     */
    @Override
    public Activity getActivity()
    {
        return this;
    }

    /**
     * Gets data associated with the currently presented page.
     *
     * @return Data associated with page or null when no data has been supplied
     */
    @Override
    public Object getData()
    {
        // Returns the current component, not the intent extras.
        return currentComponent();
    }

    /**
     * Gets arguments supplied with the page.
     *
     * @return Arguments
     */
    @Override
    public Object getArguments()
    {
        // Also returns the current component. PageNavigator.findComponent uses it to look up
        // interceptors among the arguments.
        return currentComponent();
    }

    /**
     * Gets currently presented component.
     *
     * @return Current component or null if there's no current component
     */
    public Object currentComponent()
    {
        // The base returns null. Page callbacks, state forwarding and argument lookup all do
        // nothing until a subclass overrides this.
        return null;
    }

    /**
     * Notifies component about page load.
     */
    public void notifyPageEnter()
    {
        Object component = currentComponent();

        if (component instanceof PageListener)
        {
            // May be null; the page then receives null as its data.
            Bundle bundle = getIntentExtras();
            ((PageListener) component).onPageEnter(bundle);
        }
    }

}
