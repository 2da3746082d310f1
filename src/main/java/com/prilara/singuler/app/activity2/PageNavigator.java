package com.prilara.singuler.app.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prilara.singuler.app.activity.ActivityComponent;
import com.prilara.singuler.app.navigation.BackInterceptor;
import com.prilara.singuler.app.navigation.DataProvider;
import com.prilara.singuler.app.navigation.Navigator;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.app.view.views.FeedbackView;
import com.prilara.singuler.app.view.views.MainView;
import com.prilara.singuler.app.view.views.SettingsPageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides navigation services.
 */
class PageNavigator extends ActivityComponent implements Navigator
{
    /**
     * Shared by every navigator and filled only by the first constructor. The same map serves both
     * lookups: page to class here, and class to page in findPage.
     */
    private static HashMap<Page, Class<?>> pageClasses;

    public PageNavigator(AppCompatActivity activity)
    {
        super(activity);

        if (pageClasses == null)
        {
            pageClasses = new HashMap<>();
            pageClasses.put(Page.FEEDBACK, FeedbackView.class);
            pageClasses.put(Page.MAIN, MainView.class);
            pageClasses.put(Page.SETTINGS, SettingsPageView.class);
        }
    }

    /**
     * Finds component able to process specified command data.
     * @param dataClass Command data class
     * @param <T> T
     * @return Component or null when nothing found
     */
    public <T> T findComponent(Class<T> dataClass)
    {
        AppCompatActivity activity = getActivity();

        // The activity itself is checked before its arguments, so an activity implementing the
        // requested type hides any argument of that type.
        if (dataClass.isAssignableFrom(activity.getClass()))
            return (T) activity;
        else if (activity instanceof DataProvider)
        {
            Object arguments = ((DataProvider) activity).getArguments();

            if (arguments != null && dataClass.isAssignableFrom(arguments.getClass()))
                return (T) arguments;
        }

        return null;
    }

    /**
     * Navigates to the specified page.
     * @param page Page to navigate to
     * @param data Optional page data to send
     * @return True if succeeded
     */
    @Override
    public boolean navigate(Page page, Object data)
    {
        // Asking for the page already shown, with matching extras, returns false and starts no
        // duplicate activity.
        if (page == currentPage() && extrasMatch(data))
            return false;

        // NONE has no entry, so navigating to it always returns false.
        Class<?> pageType = getPageClass(page);

        if (pageType == null)
            return false;

        return performTransition(Transition.DEFAULT, pageType, data);
    }

    /**
     * Gets current page.
     * @return Current page
     */
    public Page currentPage()
    {
        return findPage(getActivity().getClass());
    }

    /**
     * Navigates back.
     * @return True if OK
     */
    public boolean goBack()
    {
        // Returns true when an interceptor consumed back and also when the activity was finished.
        // It returns false only if the transition threw, and then BaseActivity falls back to
        // default back handling.
        return performTransition(Transition.BACK, null, null);
    }

    /**
     * Creates intent for the specified page and data.
     * @param type Page class
     * @param data Data to add as Intent extras
     * @return Intent
     */
    private Intent createIntent(Class type, Object data)
    {
        Intent intent = new Intent(getActivity(), type);

        // Only Bundle data becomes extras. Other non-null data is dropped, and extrasMatch never
        // treats it as matching.
        if (data instanceof Bundle)
            intent.putExtras((Bundle) data);

        return intent;
    }

    /**
     * Finds page class which corresponds to the specified page.
     * @param page Page
     * @return Class or null if there's no known class for the page
     */
    private Class<?> getPageClass(Page page)
    {
        return pageClasses.get(page);
    }

    /**
     * Performs transition.
     * @param transition Transition type
     * @param destinationActivityType Class of the activity that will be resumed or created
     * @param data Optional data to be supplied as intent extras
     * @return True if succeeded
     */
    private boolean performTransition(Transition transition, Class destinationActivityType, Object data)
    {
        // Any exception, such as no activity found for the intent, is swallowed and reported as
        // false.
        try
        {
            switch (transition)
            {
                case BACK:
                    // An interceptor on the activity or on its arguments gets first say. If it
                    // does not consume back, the activity finishes.
                    BackInterceptor interceptor = findComponent(BackInterceptor.class);
                    if (interceptor != null && interceptor.consumeBack())
                        return true;
                    else
                        getActivity().finish();
                    break;

                case DEFAULT:
                    Intent intent = createIntent(destinationActivityType, data);
                    getActivity().startActivity(intent);
                    break;
            }

            return true;
        }
        catch (Exception e)
        {
            // Just ignore
            return false;
        }
    }

    /**
     * Determines whether specified data matches current intent extras.
     * @param data Data to match
     * @return True if specified data is the same as current intent extras content
     */
    private boolean extrasMatch(Object data)
    {
        Bundle extras = getActivity().getIntent().getExtras();

        // An intent without extras counts as empty extras
        if (extras == null)
            extras = Bundle.EMPTY;

        if (data == null)
            return extras.size() == 0;
        else if (! (data instanceof Bundle))
            return false;

        // Only the keys of data are compared, so extras with extra keys still match. For example,
        // data {a=1} matches extras {a=1, b=2}.
        Bundle bundle = (Bundle) data;
        Iterator<String> iterator = bundle.keySet().iterator();

        while (iterator.hasNext())
        {
            String key = iterator.next();
            Object extra = extras.get(key);
            Object value = bundle.get(key);

            // A null value matches both a null extra and a missing key.
            if (value != null)
            {
                if (!value.equals(extra))
                    return false;
            }
            else if (extra != null)
                return false;
        }

        return true;
    }

    /**
     * Finds page ID for the specified activity type.
     * @param type Activity type
     * @return Page ID or NONE if there's no such page with the specified activity type
     */
    private Page findPage(Class<?> type)
    {
        // Linear scan. A class not in the map gives NONE.
        Iterator<Map.Entry<Page, Class<?>>> iterator = pageClasses.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry<Page, Class<?>> entry = iterator.next();

            if (entry.getValue().equals(type))
                return entry.getKey();
        }

        return Page.NONE;
    }

    enum Transition
    {
        BACK,
        DEFAULT
    }
}
