/*
 * Checks under Robolectric that each layout id in LAYOUTS inflates through DataBindingUtil to a
 * non-null binding, then repeats the check under wide-screen qualifiers, where three layouts must
 * also yield specific binding classes. A class-level setup sets a system property once, before the
 * test methods run. After each test, reflection clears App's static instance field so the next
 * method can create its own Application. Both tests share one themed inflater factory and one loop
 * over LAYOUTS.
 */
package com.prilara.singuler.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prilara.singuler.R;
import com.prilara.singuler.app.App;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Every layout the binder maps inflates through DataBindingUtil into its binding class; the
 * per-screen tests then bind the real view models.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * The layout ids that inflateAll checks; a layout left out of this array is never inflated by
     * these tests.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_feedback, R.layout.activity_main, R.layout.fragment_cleaning,
            R.layout.fragment_cleaning_result, R.layout.fragment_cleaning_result_detailed,
            R.layout.fragment_criteria, R.layout.fragment_location, R.layout.fragment_search,
            R.layout.fragment_search_refresh, R.layout.fragment_search_result, R.layout.view_about,
            R.layout.view_cleaning_result_item, R.layout.view_comparison_content,
            R.layout.view_comparison_datetime, R.layout.view_comparison_folder,
            R.layout.view_comparison_name, R.layout.view_comparison_size, R.layout.view_comparisons,
            R.layout.view_confirm_clean, R.layout.view_date_picker, R.layout.view_duplicate_group,
            R.layout.view_duplicate_item, R.layout.view_duplicate_item_menu_item,
            R.layout.view_duplicate_item_preview, R.layout.view_file_description_item,
            R.layout.view_filter_datetime, R.layout.view_filter_file, R.layout.view_filter_file_any,
            R.layout.view_filter_file_custom, R.layout.view_filter_file_exclude,
            R.layout.view_filter_file_known, R.layout.view_filter_size, R.layout.view_filters,
            R.layout.view_grant_access, R.layout.view_location, R.layout.view_open_folder,
            R.layout.view_open_folder_item};

    @BeforeClass
    public static void bindRealServices() {
        // Robolectric then creates and binds the manifest's AppModelService when App asks for it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void forgetApp() throws Exception {
        // App allows one instance per class loader; the next test method gets a new Application.
        Field instance = App.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field even if it is not public; passing null as
        // the target works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        // Runs with the default qualifiers, so the base variant of each layout is the one
        // inflated.
        inflateAll();
    }

    @Test
    public void theWideVariantsInflateIntoTheirOwnBindings() {
        // Set before any inflation, so resource lookup picks width-qualified variants; a w1100dp
        // screen also matches variants qualified for a smaller minimum width, such as w1024dp.
        RuntimeEnvironment.setQualifiers("w1100dp-h800dp");
        // Re-runs the general check so every layout also inflates in its wide form.
        inflateAll();
        LayoutInflater inflater = inflater();
        // The binding class returned depends on which resource variant was inflated, so these
        // checks confirm the wide files were chosen.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_criteria, null, false) instanceof ComparisonsFiltersAltBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.view_duplicate_item, null, false) instanceof CheckableItemBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, null, false) instanceof FragmentSearchResultW1024dpBinding);
    }

    /**
     * Each call builds a new inflater on a context wrapped in the app theme.
     */
    private static LayoutInflater inflater() {
        // The app's activities carry its AppCompat theme, which the design widgets ask for.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private void inflateAll() {
        LayoutInflater inflater = inflater();
        for (int layout : LAYOUTS) {
            // A FrameLayout parent with attachToParent false lets the root's layout params resolve
            // against a parent without adding the view to it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(inflater.getContext()), false);
            // The failure message is the layout's resource entry name, so a null binding names the
            // layout that failed.
            assertNotNull(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout), binding);
        }
    }
}
