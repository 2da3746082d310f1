package com.prilara.singuler.app.view.duplicates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.prilara.singuler.app.view.views.SearchFragment;
import com.prilara.singuler.app.view.views.SearchRefreshFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.prilara.singuler.app.view.views.CleaningFragment;
import com.prilara.singuler.app.view.views.CleaningResultDetailedFragment;
import com.prilara.singuler.app.view.views.CleaningResultFragment;
import com.prilara.singuler.app.view.views.ConfirmCleanView;
import com.prilara.singuler.app.view.views.FeedbackView;
import com.prilara.singuler.app.view.views.FilePreviewView;
import com.prilara.singuler.app.view.views.GrantAccessView;
import com.prilara.singuler.app.view.controls.ViewPagerLockable;
import com.prilara.singuler.app.view.views.SettingsPageView;
import com.prilara.singuler.filesize.FileSizeService;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prilara.singuler.R;
import com.prilara.singuler.app.App;
import com.prilara.singuler.app.view.views.MainView;
import com.prilara.singuler.app.view.views.SearchResultFragment;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.search.ScanState;
import com.prilara.singuler.search.Operation;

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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Duplicates tab as a user reaches it from MainView: a search of a folder with six files, two
 * of them pairs of copies, then the list, the file actions, the clean and its results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DuplicatesTabTest {

    private ActivityController<MainView> controller;
    private MainView main;
    private File folder;
    private File big1, big2, small1, small2;

    private static Path storage;

    @BeforeClass
    public static void bindRealServices() throws Exception {
        // Robolectric creates and binds the manifest's services, as Android does for App.bindModelService
        System.setProperty("robolectric.bindRealServices", "true");
        // Spinners select as Android's do: setting the selection they show calls no listener (else the
        // criteria page's bound spinners write their values back to the engine after every search,
        // which drops the search's results from a refresh)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The storage the tests scan (Robolectric's own is not mounted)
        storage = Files.createTempDirectory("storage");
    }

    @Before
    public void launch() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        idle();
        Application app = RuntimeEnvironment.getApplication();
        // The storage is not removable; a test may add a removable volume
        for (File dir : app.getExternalFilesDirs(null))
            ShadowEnvironment.setExternalStorageRemovable(dir, false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainView.class, launcher).setup();
        main = controller.get();
        idle();

        // Six files: two pairs of copies (the larger pair first in the list) and two single files
        folder = new File(Environment.getExternalStorageDirectory(), "Scan");
        assertTrue(folder.mkdirs());
        big1 = write("big-old.jpg", 3000, 1, 1000);
        big2 = write("big-new.jpg", 3000, 1, 5000);
        small1 = write("small-old.jpg", 1000, 2, 2000);
        small2 = write("small-new.jpg", 1000, 2, 6000);
        write("single-a.jpg", 2000, 3, 3000);
        write("single-b.jpg", 500, 4, 4000);
    }

    @After
    public void forgetApp() throws Exception {
        controller.pause().stop().destroy();
        idle();
        for (File file : folder.listFiles())
            assertTrue(file.delete());
        assertTrue(folder.delete());
        // App allows one instance per class loader and the storage roots are found once per
        // process; the next test gets a new Application that looks for them again
        for (String name : new String[] {"instance", "com.prilara.singuler.search.StorageFolder.internalFolder",
                "com.prilara.singuler.search.StorageFolder.externalFolder"}) {
            int dot = name.lastIndexOf('.');
            Field field = dot < 0 ? App.class.getDeclaredField(name)
                    : Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void scanShowsItsProgressCancelsAndNotifies() throws Exception {
        menu(R.id.menu_item_location_internal_storage);

        // While the scan is held at its file index, the SEARCH page and a notification show it
        // running; the page's menu cancels it
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        letThumbnailsLoad();
        synchronized (fileIndex()) {
            assertTrue(shadowOf(main).clickMenuItem(R.id.menu_item_location_search));
            String running = texts(waitForPage(SearchFragment.class).getView());
            for (int i = 0; i < 100 && (cleaner().getScanState() != ScanState.RUNNING
                    || shadowOf(manager).getAllNotifications().isEmpty()); i++)
                Thread.sleep(20);
            assertTrue(running, running.contains(main.getString(R.string.search_searching)));
            Notification searching = shadowOf(manager).getAllNotifications().get(0);
            assertEquals(main.getString(R.string.search_searching), shadowOf(searching).getContentText().toString());
            shadowOf(main).clickMenuItem(R.id.menu_item_search_cancel);
        }
        waitWhileBusy();
        assertEquals(ScanState.CANCELED, cleaner().getScanProgress().getState());
        assertNotNull(page(SearchResultFragment.class));

        // A whole scan: the page's texts end with the counts
        menu(R.id.menu_item_search_result_location);
        View progress;
        letThumbnailsLoad();
        synchronized (fileIndex()) {
            assertTrue(shadowOf(main).clickMenuItem(R.id.menu_item_location_search));
            progress = waitForPage(SearchFragment.class).getView();
        }
        waitWhileBusy();
        assertEquals(ScanState.COMPLETED, cleaner().getScanProgress().getState());
        String texts = texts(progress);
        assertTrue(texts, texts.contains("6 files scanned"));
        assertTrue(texts, texts.contains("4 duplicates found"));
        assertNotNull(page(SearchResultFragment.class));

        // The notification tells the search has completed and leads back to MainView
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Search completed", shadowOf(notifications.get(0)).getContentText().toString());
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainView.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1100dp-h2000dp") // the wide layouts of the list and its rows
    public void reviewListsTwoGroupsLargestFirstThatExpandAndCollapse() throws Exception {
        search();

        // Two groups of two files each, the group of the larger copies first
        assertEquals(6, rows().getAdapter().getItemCount());
        for (String name : names(1, 2))
            assertTrue(name, name.startsWith(big1.getParent()) && name.contains("/big-"));
        for (String name : names(4, 5))
            assertTrue(name, name.contains("/small-"));
        String summary = texts(page(SearchResultFragment.class).getView());
        assertTrue(summary, summary.contains("0 of 4 files selected"));

        // A group's toggle hides and shows its files; the menu does it for every group
        toggle(0);
        assertEquals(4, rows().getAdapter().getItemCount());
        toggle(0);
        assertEquals(6, rows().getAdapter().getItemCount());
        menu(R.id.menu_item_search_result_collapse_all);
        assertEquals(2, rows().getAdapter().getItemCount());
        menu(R.id.menu_item_search_result_expand_all);
        assertEquals(6, rows().getAdapter().getItemCount());

        // "Select all but the oldest" checks the newer copy of each pair
        menu(R.id.menu_item_search_result_keep_oldest);
        assertTrue(checked(1));
        assertFalse(checked(2));
        assertTrue(checked(4));
        assertFalse(checked(5));
        assertEquals(2, cleaner().getSelectedCount());
        summary = texts(page(SearchResultFragment.class).getView());
        assertTrue(summary, summary.contains("2 of 4 files selected"));
        menu(R.id.menu_item_search_result_select_none);
        assertEquals(0, cleaner().getSelectedCount());
        assertFalse(checked(1));
    }

    @Test
    public void fileActionsShowThePreviewAndOpenCopyAndLocateTheFile() throws Exception {
        search();
        File file = new File(names(1).get(0));
        Application app = RuntimeEnvironment.getApplication();

        // The header previews the file; Copy path puts its path on the clipboard
        ListView actions = actions(1);
        View preview = actions.getChildAt(0);
        assertTrue(preview instanceof FilePreviewView);
        // Its details load in the background
        for (int i = 0; i < 100 && !texts(preview).contains("image/jpeg"); i++) {
            Thread.sleep(20);
            idle();
        }
        String details = texts(preview);
        assertTrue(details, details.contains("Scan/" + file.getName()));
        assertTrue(details, details.contains("image/jpeg"));
        assertEquals(Arrays.asList("Open", "Open with…", "Copy path", "Open folder"),
                Arrays.asList(label(actions, 1), label(actions, 2), label(actions, 3), label(actions, 4)));
        clickAction(actions, 3);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(file.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(latestPopup());

        // Open views the file, Open with asks for the app first, Open folder shows its folder
        clickAction(actions(1), 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
        clickAction(actions(1), 2);
        Intent openWith = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, openWith.getAction());
        assertEquals(Uri.fromFile(file), ((Intent) openWith.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        clickAction(actions(1), 4);
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, folder.getAction());
        Intent view = folder.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file.getParentFile()).getPath(), view.getData().getPath());
    }

    @Test
    public void cleanAsksFirstThenDeletesTheSelectedCopies() throws Exception {
        search();
        menu(R.id.menu_item_search_result_keep_oldest);

        // Cancel keeps every file
        menu(R.id.menu_item_search_result_clean);
        ConfirmCleanView confirm = dialog(ConfirmCleanView.class);
        String question = texts(confirm.getDialog().getWindow().getDecorView());
        assertTrue(question, question.contains("2 selected files will be deleted"));
        click(confirm, main.getString(android.R.string.cancel));
        assertNull(dialog(ConfirmCleanView.class));
        assertTrue(big2.exists() && small2.exists());
        assertEquals(Operation.NONE, cleaner().getState());

        // Delete starts the cleaning: the cleaning page with its cancel menu, then the summary
        menu(R.id.menu_item_search_result_clean);
        // (the first delete waits at the file index until the page is there to follow the progress)
        View cleaning;
        letThumbnailsLoad();
        synchronized (fileIndex()) {
            button(dialog(ConfirmCleanView.class), main.getString(R.string.confirm_clean_delete)).performClick();
            cleaning = waitForPage(CleaningFragment.class).getView();
        }
        waitWhileBusy();
        String progress = texts(cleaning);
        assertTrue(progress, progress.contains(" of 2 deleted"));
        assertFalse(big2.exists());
        assertFalse(small2.exists());
        assertTrue(big1.exists() && small1.exists());
        CleaningResultFragment result = page(CleaningResultFragment.class);
        assertNotNull(result);
        String summary = texts(result.getView());
        assertTrue(summary, summary.contains("Cleaning completed"));
        assertTrue(summary, summary.contains("2 files deleted, " + size(4000) + " freed"));
    }

    @Test
    public void cleaningCanBeCancelledFromItsPage() throws Exception {
        search();
        menu(R.id.menu_item_search_result_keep_oldest);
        menu(R.id.menu_item_search_result_clean);

        // While the first delete is held at the file index, the CLEANING page's menu cancels the rest
        letThumbnailsLoad();
        synchronized (fileIndex()) {
            button(dialog(ConfirmCleanView.class), main.getString(R.string.confirm_clean_delete)).performClick();
            waitForPage(CleaningFragment.class);
            assertEquals(Operation.CLEANING, cleaner().getState());
            Object worker = field(cleaner(), "worker");
            for (int i = 0; i < 100 && !(Boolean) field(worker, "cleaning"); i++)
                Thread.sleep(20);
            shadowOf(main).clickMenuItem(R.id.menu_item_cleaning_cancel);
        }
        waitWhileBusy();
        assertEquals(1, (big2.exists() ? 0 : 1) + (small2.exists() ? 0 : 1));
        String summary = texts(page(CleaningResultFragment.class).getView());
        assertTrue(summary, summary.contains("Cleaning failed"));
    }

    @Test
    public void resultsSummaryDetailsSortAndBackToTheRefreshedList() throws Exception {
        search();
        menu(R.id.menu_item_search_result_keep_oldest);
        // One selected copy goes away before the clean, so it cannot be deleted
        assertTrue(big2.delete());
        menu(R.id.menu_item_search_result_clean);
        click(dialog(ConfirmCleanView.class), main.getString(R.string.confirm_clean_delete));
        waitWhileBusy();

        CleaningResultFragment result = page(CleaningResultFragment.class);
        String summary = texts(result.getView());
        assertTrue(summary, summary.contains("1 file deleted, " + size(1000) + " freed"));
        assertTrue(summary, summary.contains("1 file could not be deleted"));

        // The menu: review rates the app, settings and feedback open their pages
        Application app = RuntimeEnvironment.getApplication();
        menu(R.id.menu_item_cleaning_result_review);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        menu(R.id.menu_item_cleaning_result_settings);
        assertEquals(SettingsPageView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.menu_item_cleaning_result_feedback);
        assertEquals(FeedbackView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The details list each file with its status, by path or by status
        result.getView().findViewById(R.id.fragment_cleaning_result_view_details).performClick();
        idle();
        CleaningResultDetailedFragment details = page(CleaningResultDetailedFragment.class);
        assertNotNull(details);
        // Each figure beside its own label: six files scanned, four of them duplicates
        String figures = texts(details.getView());
        assertTrue(figures, figures.contains("Files scanned\n6\n"));
        assertTrue(figures, figures.contains("Duplicates found\n4\n"));
        List<String> byPath = resultRows();
        assertEquals(2, byPath.size());
        assertTrue(byPath.toString(), byPath.get(0).contains(big2.getName()));
        assertTrue(byPath.toString(), byPath.get(1).contains(small2.getName()));
        sortBy(1);
        // The deleted file first, then the one that failed; again, the other way round
        List<String> byStatus = resultRows();
        assertTrue(byStatus.toString(), byStatus.get(0).contains(small2.getName()));
        sortBy(1);
        assertTrue(resultRows().toString(), resultRows().get(0).contains(big2.getName()));
        sortBy(0);
        assertEquals(byPath, resultRows());

        // Back: the summary, then the list refreshed without the deleted copy (and so without its group)
        main.onBackPressed();
        idle();
        assertNotNull(page(CleaningResultFragment.class));
        letThumbnailsLoad();
        synchronized (fileIndex()) {
            main.onBackPressed();
            waitForPage(SearchRefreshFragment.class);
        }
        waitWhileBusy();
        assertFalse(main.isFinishing());
        assertNotNull(page(SearchResultFragment.class));
        String list = texts(rows());
        assertTrue(list, list.contains(big1.getName()));
        assertFalse(list, list.contains(small2.getName()));
    }

    @Test
    public void cleaningOnARemovableVolumeShowsTheGrantAccessGuide() throws Exception {
        // A removable volume the app has no access to holds a pair of copies
        File appFiles = main.getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageRemovable(appFiles, true);
        File card = new File(appFiles.getPath().split("/Android")[0]);
        File copy1 = write(card, "card-old.jpg", 800, 5, 1000);
        File copy2 = write(card, "card-new.jpg", 800, 5, 2000);
        menu(R.id.menu_item_location_extenral_storage);
        List<String> locations = new ArrayList<>();
        for (Bounds location : cleaner().getLocations())
            locations.add(location.getPath());
        assertTrue(locations.toString(), locations.contains(card.getPath()));
        menu(R.id.menu_item_location_search);
        waitWhileBusy();
        menu(R.id.menu_item_search_result_keep_oldest);
        menu(R.id.menu_item_search_result_clean);
        click(dialog(ConfirmCleanView.class), main.getString(R.string.confirm_clean_delete));

        // Access is asked for before anything is deleted
        GrantAccessView grant = dialog(GrantAccessView.class);
        assertNotNull(grant);
        assertEquals(Operation.NONE, cleaner().getState());
        assertTrue(copy1.exists() && copy2.exists());

        // The guide is locked and turns its pages by itself, unlocking on the last one
        ViewPagerLockable guide = grant.getDialog().findViewById(R.id.view_grant_access_viewpager);
        assertEquals(0, guide.getCurrentItem());
        assertTrue(guide.getIsLocked());
        Thread.sleep(4300);
        idle();
        assertEquals(1, guide.getCurrentItem());
        assertTrue(guide.getIsLocked());
        guide.setCurrentItem(3);
        Thread.sleep(3000);
        idle();
        assertEquals(4, guide.getCurrentItem());
        assertFalse(guide.getIsLocked());

        // Continue asks for the volume's folder through the system picker
        click(grant, main.getString(R.string.grant_access_continue));
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
    }

    // ---------------------------------------------------------------------------------------

    private void search() throws Exception {
        menu(R.id.menu_item_location_internal_storage);
        menu(R.id.menu_item_location_search);
        waitWhileBusy();
        assertNotNull(page(SearchResultFragment.class));
    }

    private void waitWhileBusy() throws InterruptedException {
        for (int i = 0; i < 200 && cleaner().getState() != Operation.NONE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Operation.NONE, cleaner().getState());
        // The last events arrive with the next polls of the event bus
        for (int i = 0; i < 4; i++) {
            Thread.sleep(60);
            idle();
        }
    }

    private RecyclerView rows() {
        RecyclerView list = main.findViewById(R.id.fragment_search_result_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        idle();
        return list;
    }

    private View row(int position) {
        RecyclerView list = rows();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> names(int... positions) {
        List<String> names = new ArrayList<>();
        for (int position : positions) {
            String text = texts(row(position));
            names.add(text.substring(0, text.indexOf('\n')));
        }
        return names;
    }

    private ListView actions(int position) {
        views(row(position), ImageButton.class).get(0).performClick();
        idle();
        PopupWindow popup = latestPopup();
        assertNotNull(popup);
        return layOut(views(popup.getContentView(), ListView.class).get(0));
    }

    /** Lays the popup's list out in full, its rows bound. */
    private static ListView layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 900, 3000);
        idle();
        return list;
    }

    private PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static String label(ListView list, int position) {
        return texts(layOut(list).getChildAt(position)).trim();
    }

    private static void clickAction(ListView list, int position) {
        layOut(list);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private List<String> resultRows() {
        RecyclerView list = main.findViewById(R.id.view_cleaning_result_detailed_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        return rows;
    }

    /** Picks an item of the sort button's popup: 0 by path, 1 by status. */
    private void sortBy(int position) {
        main.findViewById(R.id.view_cleaning_result_detailed_sort_button).performClick();
        idle();
        clickAction(views(latestPopup().getContentView(), ListView.class).get(0), position);
    }

    private String size(long bytes) {
        return App.getInstance().getService(FileSizeService.class).getFormatter().formatSize(bytes, true, false);
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        return null;
    }

    /**
     * The engine's file index. Holding it makes a scan or a clean started meanwhile wait at its
     * first file; this thread still runs the main looper.
     */
    private Object fileIndex() throws Exception {
        return field(cleaner(), "itemIndex");
    }

    /** The rows' thumbnails load in the background from the same index: they are let finish first. */
    private static void letThumbnailsLoad() throws InterruptedException {
        Thread.sleep(1000);
        idle();
    }

    /** Waits for the events that bring the Duplicates tab to the page. */
    private <T extends Fragment> T waitForPage(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 250 && page(type) == null; i++)
            Thread.sleep(20);
        assertNotNull(type.getSimpleName(), page(type));
        return page(type);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private Button button(DialogFragment dialog, String label) {
        for (Button button : views(dialog.getDialog().getWindow().getDecorView(), Button.class))
            if (label.contentEquals(button.getText()))
                return button;
        throw new AssertionError(label);
    }

    private void click(DialogFragment dialog, String label) {
        button(dialog, label).performClick();
        idle();
    }

    private void toggle(int groupPosition) {
        views(row(groupPosition), ToggleButton.class).get(0).performClick();
        idle();
    }

    private boolean checked(int position) {
        return views(row(position), CheckBox.class).get(0).isChecked();
    }

    private <T extends Fragment> T page(Class<T> type) {
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && !fragment.isDetached() && fragment.getView() != null)
                return type.cast(fragment);
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CleanerService cleaner() {
        return App.getInstance().getService(ModelLocator.class).getModel(CleanerService.class);
    }

    private void menu(int id) {
        assertTrue(shadowOf(main).clickMenuItem(id));
        idle();
    }

    private File write(String name, int size, int fill, long modified) throws Exception {
        return write(folder, name, size, fill, modified);
    }

    private static File write(File folder, String name, int size, int fill, long modified) throws Exception {
        File file = new File(folder, name);
        byte[] content = new byte[size];
        Arrays.fill(content, (byte) fill);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        assertTrue(file.setLastModified(1500000000000L + modified * 1000));
        return file;
    }

    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        for (TextView item : views(view, TextView.class))
            if (item.getVisibility() == View.VISIBLE && !(item instanceof CheckBox) && item.length() > 0)
                text.append(item.getText()).append('\n');
        return text.toString();
    }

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
