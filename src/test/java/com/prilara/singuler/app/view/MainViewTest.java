/*
 * Launches MainView through the package's launcher intent under Robolectric, with real service
 * binding, and drives it as a user would: tabs, menu items, row taps and dialogs. Each test checks
 * both the widgets and the CleanerService state. Every step is followed by idle, which sleeps so
 * the event bus thread can poll and then advances the main looper by 100 ms. Dialogs are found by
 * type among the activity's fragments, and widgets by class and position through a recursive walk
 * of the view tree, not by id. After each test the activity is destroyed and App's static instance
 * is cleared.
 */
package com.prilara.singuler.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.format.DateFormat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.prilara.singuler.R;
import com.prilara.singuler.app.App;
import com.prilara.singuler.app.view.controls.EditTextBindable;
import com.prilara.singuler.app.view.views.NameComparisonView;
import com.prilara.singuler.app.view.views.ConfirmClearView;
import com.prilara.singuler.app.view.views.DatePickerView;
import com.prilara.singuler.app.view.views.FilterView;
import com.prilara.singuler.app.view.views.SizeComparisonView;
import com.prilara.singuler.app.view.views.MainView;
import com.prilara.singuler.app.view.views.OpenFolderFragment;
import com.prilara.singuler.app.view.views.SearchMessageFragment;
import com.prilara.singuler.app.view.views.DateFilterView;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;
import com.prilara.singuler.search.SearchItem;
import com.prilara.singuler.search.FileGroup;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.search.Operation;
import com.prilara.singuler.search.SizeComparison;
import com.prilara.singuler.search.StorageType;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The main screen as the launcher starts it: its tabs, the Locations and Criteria tabs and starting a search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainViewTest {

    /**
     * Kept so that forgetApp can take the same activity through pause, stop and destroy.
     */
    private ActivityController<MainView> controller;
    private MainView main;
    private File storage;

    @BeforeClass
    public static void bindRealServices() {
        // Robolectric creates and binds the manifest's services, as Android does for App.bindModelService
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Before
    public void launch() {
        // The primary storage is mounted, as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the launcher intent really targets MainView, so the tests exercise the
        // screen the launcher opens.
        assertEquals(MainView.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and makes it visible, so views
        // are laid out before the first assertion.
        controller = Robolectric.buildActivity(MainView.class, launcher).setup();
        main = controller.get();
        idle();
        // The app's internal storage root (kept for the process, so it is the first test's folder)
        storage = new File(cleaner().getStorageLocation(StorageType.INTERNAL_STORAGE).getPath());
    }

    @After
    public void forgetApp() throws Exception {
        // The activity is torn down and its posted work drained before App's instance is cleared,
        // so no callback of this test runs against the next Application.
        controller.pause().stop().destroy();
        idle();
        // App allows one instance per class loader; the next test gets a new Application
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startsOnLocationsWithThreeTabs() {
        TabLayout tabs = main.findViewById(R.id.main_tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Locations", tabs.getTabAt(0).getText().toString());
        assertEquals("Criteria", tabs.getTabAt(1).getText().toString());
        assertEquals("Duplicates", tabs.getTabAt(2).getText().toString());
        // Page 0 of the pager is the Locations tab.
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void locationsAreClearedAddedRemovedAndBrowsed() throws Exception {
        File photos = new File(storage, "Photos");
        photos.mkdirs();
        // A 1000-byte file, so Photos is not an empty folder when it is browsed.
        write(new File(photos, "a.jpg"), 1000);

        // The internal storage is listed from the start, with its path and space
        ViewGroup list = main.findViewById(R.id.location_recycler_view);
        assertEquals(1, list.getChildCount());
        String row = texts(list.getChildAt(0));
        // Its name ("Internal storage"; the folder's own name in later test methods, see storage)
        assertTrue(row, row.contains(main.getString(R.string.folder_internal_storage)) || row.contains(storage.getName()));
        assertTrue(row, row.contains("used of"));

        // Clear all: No keeps the locations, Yes removes them
        menu(R.id.menu_item_location_clear);
        // Cancel must leave the one location in place; the same menu item is then used again and
        // confirmed.
        dialog(ConfirmClearView.class).getDialog().findViewById(R.id.view_confirm_clear_cancel).performClick();
        idle();
        assertEquals(1, cleaner().getLocations().size());
        menu(R.id.menu_item_location_clear);
        dialog(ConfirmClearView.class).getDialog().findViewById(R.id.view_confirm_clear_clear).performClick();
        idle();
        assertEquals(0, cleaner().getLocations().size());
        assertEquals(0, list.getChildCount());
        // With no locations left, the clear menu item is disabled.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_item_location_clear).isEnabled());

        // Add the internal storage from the menu, then remove its row
        menu(R.id.menu_item_location_internal_storage);
        assertEquals(storage.getAbsolutePath(), cleaner().getLocations().get(0).getPath());
        assertEquals(1, list.getChildCount());
        // A tap on the row removes that location; the engine's list becomes empty again.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(0, cleaner().getLocations().size());

        // Browse into Photos and add it
        menu(R.id.menu_item_location_browse);
        OpenFolderFragment browser = dialog(OpenFolderFragment.class);
        // Row 0 is tapped first, and the Photos row is then found by its text among the rows
        // shown.
        clickRow(browser, 0);
        clickRow(browser, rowIndex(browser, "Photos"));
        click(browser, "Select");
        // dialog returns null once the browser fragment is gone, which shows that Select closed
        // it.
        assertNull(dialog(OpenFolderFragment.class));
        List<Bounds> locations = cleaner().getLocations();
        assertEquals(1, locations.size());
        assertEquals(photos.getAbsolutePath(), locations.get(0).getPath());
    }

    @Test
    public void criteriaAreSwitchedAndTheDateIsPicked() {
        pager().setCurrentItem(1);
        idle();

        // The name comparison row switches its comparison; Reset puts the defaults back
        NameComparisonView name = views(pager(), NameComparisonView.class).get(0);
        CheckBox enabled = views(name, CheckBox.class).get(0);
        boolean before = enabled.isChecked();
        int active = activeComparisons();
        enabled.performClick();
        idle();
        // The number of selected comparisons moves by one in the direction of the click: down if
        // the box was checked, up if it was not.
        assertEquals(before ? active - 1 : active + 1, activeComparisons());
        // Reset must restore both the engine's count and the checkbox state seen before the click.
        menu(R.id.menu_item_criteria_reset);
        assertEquals(active, activeComparisons());
        assertEquals(before, enabled.isChecked());

        // A tap on the Modified date row shows its dates; "Modified after" opens DATE_PICKER; OK sets
        // the filter's start date
        DateFilterView dates = views(pager(), DateFilterView.class).get(0);
        // isShown is false until the row is tapped, so the first button is still hidden.
        assertFalse(buttons(dates).get(0).isShown());
        dates.performClick();
        idle();
        assertTrue(buttons(dates).get(0).isShown());
        buttons(dates).get(0).performClick();
        DatePickerView picker = dialog(DatePickerView.class);
        DatePicker datePicker = picker.getDialog().findViewById(R.id.view_date_picker_picker);
        // DatePicker months are zero-based like Calendar, so Calendar.MARCH selects March.
        datePicker.updateDate(2020, Calendar.MARCH, 4);
        picker.getDialog().findViewById(R.id.view_date_picker_ok).performClick();
        idle();
        assertNull(dialog(DatePickerView.class));
        // The expected text is the same date formatted with the activity's date format, and the
        // row's texts must contain it.
        String picked = DateFormat.getDateFormat(main).format(new GregorianCalendar(2020, Calendar.MARCH, 4).getTime());
        String after = texts(dates);
        assertTrue(after, after.contains(picked));
    }

    @Test
    public void filterRowsBoundAgainShowTheirItemsOnce() {
        pager().setCurrentItem(1);
        idle();
        RecyclerView filters = main.findViewById(R.id.view_filters_recycler_view);
        String shown = filterRows(filters);
        assertFalse(shown.isEmpty());

        // Every row is bound again, as a changed list or scrolling asks for
        filters.getAdapter().notifyDataSetChanged();
        idle();
        // Identical text after rebinding shows that binding a row again does not add its items a
        // second time.
        assertEquals(shown, filterRows(filters));
    }

    @Test
    public void theLocationsListLetsGoOfTheRowsOfAViewItNoLongerShows() {
        RecyclerView list = main.findViewById(R.id.location_recycler_view);
        List<String> heard = new ArrayList<>();
        // The observer is registered on the adapter of the list shown first, before the page is
        // dropped.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                heard.add("changed");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                heard.add("removed");
            }
        });
        // The Duplicates tab drops the Locations page's view; back on Locations it is made again
        pager().setCurrentItem(2, false);
        idle();
        pager().setCurrentItem(0, false);
        idle();
        ViewGroup rows = main.findViewById(R.id.location_recycler_view);
        // A different RecyclerView instance shows that the Locations page view was made again.
        assertTrue(rows != list);
        assertEquals(1, rows.getChildCount());

        cleaner().clearAll();
        idle();
        assertEquals(0, rows.getChildCount());
        // The new list emptied, while the old adapter's observer heard nothing, so the old adapter
        // was not notified.
        assertTrue(heard.toString(), heard.isEmpty());
    }

    @Test
    public void aTappedSizeRowSetsTheDifferenceThatTheSearchAllows() throws Exception {
        File sizes = new File(storage, "Sizes");
        sizes.mkdirs();
        File larger = new File(sizes, "larger.jpg");
        File smaller = new File(sizes, "smaller.jpg");
        // The sizes differ by 2000 bytes, which is within the 3000 allowed below, so the two files
        // must end up in one group.
        write(larger, 20000);
        write(smaller, 18000);
        // The size comparison alone
        for (Comparison comparison : cleaner().getComparisons())
            cleaner().setComparisonEnabled(comparison, comparison instanceof SizeComparison);
        pager().setCurrentItem(1);
        idle();

        // A tap on the row shows its options, a second one hides them
        SizeComparisonView size = views(pager(), SizeComparisonView.class).get(0);
        // Index 1 is the second CheckBox in the row, the allow-difference option; the first one is
        // the row's own toggle.
        CheckBox allow = views(size, CheckBox.class).get(1);
        EditTextBindable bytes = views(size, EditTextBindable.class).get(0);
        assertFalse(allow.isShown());
        // Three taps in a row: show, hide, show. This checks the toggle both ways and leaves the
        // options visible for typing.
        size.performClick();
        idle();
        assertTrue(allow.isShown() && bytes.isShown());
        size.performClick();
        idle();
        assertFalse(bytes.isShown());
        size.performClick();
        idle();

        // Allow a difference of 3000 bytes, typed and committed as a user does
        allow.performClick();
        idle();
        bytes.requestFocus();
        bytes.setText("3000");
        bytes.clearFocus();
        idle();

        // Granted before the search so it starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(R.id.menu_item_criteria_search);
        waitForSearch();
        // Set if any result group holds both paths.
        boolean together = false;
        for (FileGroup group : cleaner().getScanProgress().getItems()) {
            List<String> paths = new ArrayList<>();
            for (SearchItem item : group.getItems())
                paths.add(item.getPath());
            together |= paths.contains(larger.getPath()) && paths.contains(smaller.getPath());
        }
        assertTrue(together);
    }

    @Test
    public void searchWithoutLocationShowsLocationsAndTheMessage() {
        // No locations, so the search has nothing to scan.
        cleaner().clearAll();
        pager().setCurrentItem(1);
        idle();

        menu(R.id.menu_item_criteria_search);

        // The search sends the pager back to page 0, Locations, and shows the add-location
        // message.
        assertEquals(0, pager().getCurrentItem());
        SearchMessageFragment message = dialog(SearchMessageFragment.class);
        TextView text = message.getDialog().findViewById(R.id.view_search_message_text);
        assertEquals(main.getString(R.string.main_search_add_location), text.getText().toString());
        message.getDialog().findViewById(R.id.view_search_message_ok).performClick();
        idle();
        assertNull(dialog(SearchMessageFragment.class));
        // State NONE after the message shows no search was started.
        assertEquals(Operation.NONE, cleaner().getState());
    }

    @Test
    public void searchAsksForComparisonAndPermissionThenDuplicatesTakeOver() throws Exception {
        File music = new File(storage, "Music");
        music.mkdirs();
        write(new File(music, "a.mp3"), 1000);
        write(new File(music, "b.mp3"), 1000);

        // Every comparison off: the search goes to Criteria and says why
        List<Comparison> on = new ArrayList<>();
        for (Comparison comparison : cleaner().getComparisons())
            if (comparison.isSelected()) {
                on.add(comparison);
                cleaner().setComparisonEnabled(comparison, false);
            }
        idle();
        menu(R.id.menu_item_location_search);
        // With every comparison off, the pager moves to page 1, Criteria.
        assertEquals(1, pager().getCurrentItem());
        SearchMessageFragment message = dialog(SearchMessageFragment.class);
        TextView text = message.getDialog().findViewById(R.id.view_search_message_text);
        assertEquals(main.getString(R.string.main_search_select_comparison), text.getText().toString());
        message.getDialog().findViewById(R.id.view_search_message_ok).performClick();
        idle();

        // With a comparison on, the storage permission is asked for first
        for (Comparison comparison : on)
            cleaner().setComparisonEnabled(comparison, true);
        idle();
        menu(R.id.menu_item_criteria_search);
        // The last permission request is for storage, and the state is still NONE: no search
        // before the answer.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Operation.NONE, cleaner().getState());

        // Granted: the search starts and the Duplicates tab takes over
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant under the same request code as the request, as the system would.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitForSearch();
        // Page 2 is the Duplicates tab.
        assertEquals(2, pager().getCurrentItem());
    }

    private static void idle() {
        // The event bus polls the cleaner every 50 ms on its own thread and posts to the main looper
        try {
            // 120 ms is longer than the bus's 50 ms polling period, so at least one poll happens
            // during the sleep.
            Thread.sleep(120);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Posted work, then the next frame's layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ViewPager pager() {
        return main.findViewById(R.id.main_pager);
    }

    /**
     * Looked up through App.getInstance on every call, because each test gets a new Application
     * and model.
     */
    private CleanerService cleaner() {
        return App.getInstance().getService(ModelLocator.class).getModel(CleanerService.class);
    }

    /**
     * Counts the comparisons that isSelected reports as on, for before-and-after comparisons.
     */
    private int activeComparisons() {
        int count = 0;
        for (Comparison comparison : cleaner().getComparisons())
            if (comparison.isSelected())
                count++;
        return count;
    }

    private void menu(int id) {
        // clickMenuItem returns true only when the item was found and clicked, so a missing id
        // fails here.
        assertTrue(shadowOf(main).clickMenuItem(id));
        idle();
    }

    /**
     * Idles first so that a pending fragment transaction is committed; returns null when no such
     * dialog is present, which the tests use to check that a dialog closed.
     */
    private <T extends DialogFragment> T dialog(Class<T> type) {
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        return null;
    }

    private ViewGroup rows(DialogFragment dialog) {
        return dialog.getDialog().findViewById(R.id.view_open_folder_recycler_view);
    }

    /**
     * Searches only the row views the recycler view currently holds as children, by their joined
     * text; fails if none contains it.
     */
    private int rowIndex(DialogFragment dialog, String text) {
        ViewGroup list = rows(dialog);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text))
                return i;
        throw new AssertionError(text + " not listed");
    }

    private void clickRow(DialogFragment dialog, int index) {
        rows(dialog).getChildAt(index).performClick();
        idle();
    }

    /**
     * Searches the dialog window's whole decor view, so buttons outside the content view are found
     * too; matches the label exactly.
     */
    private void click(DialogFragment dialog, String label) {
        for (Button button : buttons(dialog.getDialog().getWindow().getDecorView()))
            if (label.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        throw new AssertionError(label);
    }

    private void waitForSearch() {
        // Up to 100 rounds of idle, at least 12 s of sleeping, until the Duplicates tab shows and
        // the engine is idle; only the state is asserted afterwards.
        for (int i = 0; i < 100 && (pager().getCurrentItem() != 2 || cleaner().getState() != Operation.NONE); i++)
            idle();
        assertEquals(Operation.NONE, cleaner().getState());
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so only the file size varies between files.
            out.write(new byte[size]);
        }
    }

    private static String filterRows(View root) {
        StringBuilder text = new StringBuilder();
        // Joins the texts of every FilterView under the root, in tree order.
        for (FilterView row : views(root, FilterView.class))
            text.append(texts(row));
        return text.toString();
    }

    private static List<Button> buttons(View root) {
        List<Button> buttons = new ArrayList<>();
        // CheckBox and other CompoundButtons extend Button and are left out, so the indexes count
        // only plain buttons.
        for (Button button : views(root, Button.class))
            if (!(button instanceof CompoundButton))
                buttons.add(button);
        return buttons;
    }

    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // Button extends TextView, so button labels are included; each text ends with a newline.
        for (TextView item : views(view, TextView.class))
            text.append(item.getText()).append('\n');
        return text.toString();
    }

    /**
     * Depth-first and pre-order: the root comes before its children, so list positions follow the
     * view tree's order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
