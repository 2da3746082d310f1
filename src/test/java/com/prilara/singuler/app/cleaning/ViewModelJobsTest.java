/*
 * Drives the cleaning view models (locations, criteria, results presenter, scan list and cleaning
 * pages) against the engine under Robolectric, and checks both what each view model reports and
 * what the CleanerService holds afterwards. Before each test, startApp grants the storage
 * permission, mounts external storage and fetches the CleanerService through the app's
 * ModelLocator. After each test, forgetApp clears App's static instance. The engine answers
 * asynchronously, so each action is followed by idle, which drains the main looper, or by waitFor,
 * which polls a condition while idling. The search helper writes .jpg files and runs a whole
 * search, so the tests can assert how files with equal contents were grouped.
 */
package com.prilara.singuler.app.cleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.prilara.singuler.R;
import com.prilara.singuler.app.App;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.app.activity2.BaseActivity;
import com.prilara.singuler.filesize.FileSizeService;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.HashAlgorithm;
import com.prilara.singuler.search.HashComparison;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.search.SizeComparison;
import com.prilara.singuler.search.SizeRangeFilter;
import com.prilara.singuler.search.StorageType;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The view models' jobs, each through the real engine (App, AppModelService, ScanController) on files in the
 * Robolectric storage folder, hosted by the app's BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelJobsTest {

    /**
     * Cast to App so getService is reachable; startApp replaces it for every test method, together
     * with host and cleaner.
     */
    private App app;
    private BaseActivity host;
    /**
     * The engine model that assertions read back through getLocations, getComparisons, getFilters
     * and getStorageLocation after a view model has acted.
     */
    private CleanerService cleaner;
    /**
     * Storage root that the helpers write test files under; later tests see the files written by
     * earlier ones, because the root stays the same for the whole process.
     */
    private File storage;

    @BeforeClass
    public static void bindRealServices() {
        // Robolectric then creates and binds the manifest's AppModelService when App asks for it, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Before
    public void startApp() {
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        idle();
        // The activity is only created, not started or resumed; the view models only need it as
        // their host.
        host = Robolectric.buildActivity(BaseActivity.class).create().get();
        cleaner = app.getService(ModelLocator.class).getModel(CleanerService.class);
        // The engine keeps the storage root it found first for the whole process.
        storage = new File(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE).getPath());
        // The folder may not exist yet, and search and the folder browser steps create files and
        // folders inside it.
        storage.mkdirs();
    }

    @After
    public void forgetApp() throws Exception {
        // App allows one instance per class loader; the next test method gets a new Application.
        Field instance = App.class.getDeclaredField("instance");
        // set(null, null) uses a null receiver because the field is static, and stores null so
        // that App accepts a new instance.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void addingAndClearingLocationsUpdatesTheList() throws Exception {
        LocationCriterion locations = new LocationCriterion(host);
        // onPageEnter loads the list from the engine, so the counts can be compared with
        // cleaner.getLocations right away.
        locations.onPageEnter(null);
        // The storage roots are the first locations.
        assertEquals(cleaner.getLocations().size(), locations.getItems().size());
        assertFalse(locations.isEmpty());

        // A true answer to CONFIRM_CLEAR asks the engine to clear; the list only empties when the
        // change comes back through the event bus, hence waitFor rather than a direct assertion.
        locations.onDialogAction(DialogType.CONFIRM_CLEAR, 0x101, true);
        waitFor(() -> locations.getItems().isEmpty());
        assertTrue(cleaner.getLocations().isEmpty());
        assertTrue(locations.isEmpty());
        assertEquals(app.getString(R.string.location_add_hint), locations.getHint());
        assertEquals(app.getString(R.string.location_nothing_selected), locations.getSubtitle());

        locations.addInternalStorage();
        waitFor(() -> locations.getItems().size() == 1);
        // assertSame shows that the row wraps the engine's own storage location object, not a copy
        // with the same path.
        assertSame(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE), locations.getItems().get(0).getLocation());
        assertFalse(locations.isEmpty());
        assertEquals("", locations.getSubtitle());

        // A folder chosen in the folder browser (OPEN_FOLDER dialog) is added too.
        new File(storage, "Photos").mkdirs();
        // The root row is selected before the Photos row is looked up; confirmSelection then
        // passes the chosen value to the listener, which forwards it as an OPEN_FOLDER answer.
        FolderSelector browser = new FolderSelector(host);
        browser.setListener(value -> locations.onDialogAction(DialogType.OPEN_FOLDER, 0x100, value));
        item(browser, storage.getPath()).select();
        item(browser, new File(storage, "Photos").getPath()).select();
        browser.confirmSelection();
        waitFor(() -> locations.getItems().size() == 2);
        assertEquals(2, cleaner.getLocations().size());

        // A row's own action removes it.
        locations.getItems().get(1).remove();
        waitFor(() -> locations.getItems().size() == 1);
        assertEquals(1, cleaner.getLocations().size());
    }

    @Test
    public void switchingComparisonsAndFiltersReachesTheEngine() throws Exception {
        CriteriaGroup criteria = new CriteriaGroup(host);
        criteria.onPageEnter(null);

        // find returns the first element of the given type, so each lookup assumes a single row of
        // that kind.
        SizeCriteriaViewModel size = find(criteria.getComparisons().getComparisons(), SizeCriteriaViewModel.class);
        size.setChecked(true);
        HashComparisonViewModel hash = find(criteria.getComparisons().getComparisons(), HashComparisonViewModel.class);
        hash.selectAlgorithm(hash.getAlgorithms().get(2));
        waitFor(() -> hash.getSelectedAlgorithm() == hash.getAlgorithms().get(2));
        assertTrue(find(cleaner.getComparisons(), SizeComparison.class).isSelected());
        assertTrue(size.isChecked());
        assertEquals(HashAlgorithm.SHA256, find(cleaner.getComparisons(), HashComparison.class).getAlgorithm());
        assertSame(hash.getAlgorithms().get(2), hash.getSelectedAlgorithm());

        // The minimum field edits the engine's minimum, and the maximum stays as it was.
        SizeFilterViewModel sizeFilter = find(criteria.getFilters().getItems(), SizeFilterViewModel.class);
        long max = find(cleaner.getFilters(), SizeRangeFilter.class).getMaxSize();
        sizeFilter.setMinValue("3");
        sizeFilter.setMinimumEnabled(true);
        idle();
        // The filter is looked up again after idle so that the assertions read the engine's
        // current object.
        SizeRangeFilter engineSize = find(cleaner.getFilters(), SizeRangeFilter.class);
        // The expected minimum depends on the unit the field currently shows: 3 times that unit's
        // multiplier, in bytes.
        assertEquals(3 * sizeFilter.getMinUnit().getMultiplier(), engineSize.getMinSize());
        assertEquals(max, engineSize.getMaxSize());
        assertTrue(engineSize.isLimitMin());
        assertEquals("3", sizeFilter.getMinValue().toString());

        // The expanded rows survive a save and restore of the page state.
        size.setExpanded(true);
        sizeFilter.setExpanded(true);
        Bundle state = new Bundle();
        criteria.onSaveState(state);
        // The restored group never gets onPageEnter, so the expanded flags it reports can come
        // only from the saved Bundle.
        CriteriaGroup restored = new CriteriaGroup(host);
        restored.onRestoreState(state);
        assertTrue(find(restored.getComparisons().getComparisons(), SizeCriteriaViewModel.class).isExpanded());
        // The hash row was not expanded, so it must come back collapsed; only the rows that were
        // flagged are restored as expanded.
        assertFalse(find(restored.getComparisons().getComparisons(), HashComparisonViewModel.class).isExpanded());
        assertTrue(find(restored.getFilters().getItems(), SizeFilterViewModel.class).isExpanded());
    }

    @Test
    public void searchMovesThePresenterToTheSearchAndThenToTheResults() throws Exception {
        ResultsPresenter presenter = new ResultsPresenter(host);
        presenter.onPageEnter(null);
        List<NavigationArgs> pages = new ArrayList<>();
        // Records every subview change in order, so pages.get(0) shows the first page the
        // presenter moved to.
        presenter.addViewListener(p -> pages.add(p.getSubview()));
        SearchViewModel search = new SearchViewModel(host);
        search.onPageEnter(null);
        ScanViewModel scan = new ScanViewModel(host);
        scan.onPageEnter(null);

        // Three files, two with equal contents: 3 files scanned, 2 duplicates, 1 group of 2 items.
        search(presenter, "same", "same", "other");

        assertEquals(NavigationArgs.SEARCH, pages.get(0));
        assertEquals(Section.DUPLICATES, presenter.getView());
        assertEquals(NavigationArgs.SEARCH_RESULT, presenter.getSubview());
        assertEquals(String.format(app.getString(R.string.search_scanned_multiple), 3), search.getScannedSummary());
        assertEquals(String.format(app.getString(R.string.search_duplicates_multiple), 2), search.getDuplicatesSummary());
        assertEquals(1, scan.getGroups().size());
        assertEquals(2, scan.getGroups().get(0).getItems().size());

        // A presenter entering later, with the engine idle, resumes on the result page.
        ResultsPresenter resumed = new ResultsPresenter(host);
        resumed.onPageEnter(null);
        assertEquals(Section.DUPLICATES, resumed.getView());
        assertEquals(NavigationArgs.SEARCH_RESULT, resumed.getSubview());
    }

    @Test
    public void restoredPresenterShowsTheFinishedFormOfTheSavedPage() {
        // Pairs of saved subview and expected subview after restore: search, refresh and cleaning
        // pages come back as their result page, and the detailed cleaning result stays as it is.
        NavigationArgs[][] cases = {
                {NavigationArgs.SEARCH, NavigationArgs.SEARCH_RESULT},
                {NavigationArgs.SEARCH_REFRESH, NavigationArgs.SEARCH_RESULT},
                {NavigationArgs.CLEANING, NavigationArgs.CLEANING_RESULT},
                {NavigationArgs.CLEANING_RESULT_DETAILED, NavigationArgs.CLEANING_RESULT_DETAILED}};
        for (NavigationArgs[] saved : cases) {
            ResultsPresenter before = new ResultsPresenter(host);
            before.setView(Section.DUPLICATES, saved[0]);
            Bundle state = new Bundle();
            before.onSaveState(state);
            ResultsPresenter after = new ResultsPresenter(host);
            after.onRestoreState(state);
            assertEquals(Section.DUPLICATES, after.getView());
            assertEquals(saved[1], after.getSubview());
        }
        // An empty Bundle carries no saved page, and the presenter then falls back to the LOCATION
        // view.
        ResultsPresenter fresh = new ResultsPresenter(host);
        fresh.onRestoreState(new Bundle());
        assertEquals(Section.LOCATION, fresh.getView());
    }

    @Test
    public void selectingAndCleaningMovesToTheCleaningPagesAndReportsTheDeletedFile() throws Exception {
        ResultsPresenter presenter = new ResultsPresenter(host);
        presenter.onPageEnter(null);
        List<NavigationArgs> pages = new ArrayList<>();
        presenter.addViewListener(p -> pages.add(p.getSubview()));
        ScanViewModel scan = new ScanViewModel(host);
        scan.onPageEnter(null);
        CleaningProgressViewModel progress = new CleaningProgressViewModel(host);
        progress.onPageEnter(null);
        // Two equal files form one group, so groups.get(0) below holds both.
        search(presenter, "same", "same");

        ItemViewModel first = scan.getGroups().get(0).getItems().get(0);
        first.setSelected(true);
        idle();
        // One file checked of the two is not all of them.
        assertFalse(scan.isAllSelected());
        // The answer of the CONFIRM_CLEAN dialog that onCleanRequested opens.
        scan.onDialogAction(DialogType.CONFIRM_CLEAN, 1024, true);
        waitFor(() -> presenter.getSubview() == NavigationArgs.CLEANING_RESULT);

        assertTrue(pages.contains(NavigationArgs.CLEANING));
        // The item's name is used as a file path, and after cleaning that file no longer exists.
        assertFalse(new File(first.getName()).exists());
        assertEquals(String.format(app.getString(R.string.cleaning_progress_single), 1, 1), progress.getProgressText());
        CleaningDetailViewModel summary = new CleaningDetailViewModel(host);
        summary.onPageEnter(null);
        assertTrue(summary.isSucceeded());
        // 4 bytes freed is the UTF-8 length of "same", the single deleted file; the expected text
        // is built with the same formatter the app uses.
        String freed = app.getService(FileSizeService.class).getFormatter().formatSize(4L, true, false);
        assertEquals(String.format(app.getString(R.string.cleaning_result_cleaned_single), 1, freed), summary.getSummaryMessage());
        CleaningResultViewModel details = new CleaningResultViewModel(host);
        details.onPageEnter(null);
        assertEquals(1, details.getItems().size());
        assertEquals(first.getName(), details.getItems().get(0).getDisplayPath());

        // Back on the summary refreshes the search and leads to the list without the deleted file.
        assertTrue(summary.consumeBack());
        waitFor(() -> presenter.getSubview() == NavigationArgs.SEARCH_RESULT);
        assertTrue(pages.contains(NavigationArgs.SEARCH_REFRESH));
        // The remaining file has no partner any more, so the refreshed result has no groups.
        assertTrue(scan.getGroups().isEmpty());
    }

    @Test
    public void cleaningResultSortsByPathAndByStatus() throws Exception {
        ResultsPresenter presenter = new ResultsPresenter(host);
        presenter.onPageEnter(null);
        ScanViewModel scan = new ScanViewModel(host);
        scan.onPageEnter(null);
        // "a","a","b","b" gives two groups of two files each, so one file is taken from each
        // group.
        search(presenter, "a", "a", "b", "b");

        // One selected file of each group; the one with the lower path is gone from the disk before the cleaning.
        ItemViewModel one = scan.getGroups().get(0).getItems().get(0);
        ItemViewModel other = scan.getGroups().get(1).getItems().get(0);
        // The file with the lower path is the one deleted by hand, so sorting by path puts it
        // first, and its cleaning will fail.
        ItemViewModel missing = one.getName().compareTo(other.getName()) < 0 ? one : other;
        ItemViewModel deleted = missing == one ? other : one;
        deleted.setSelected(true);
        missing.setSelected(true);
        assertTrue(new File(missing.getName()).delete());
        scan.onDialogAction(DialogType.CONFIRM_CLEAN, 1024, true);
        waitFor(() -> presenter.getSubview() == NavigationArgs.CLEANING_RESULT);

        CleaningResultViewModel details = new CleaningResultViewModel(host);
        details.onPageEnter(null);
        details.setSortOrder(SortBy.PATH);
        assertEquals(missing.getName(), details.getItems().get(0).getDisplayPath());
        details.setSortOrder(SortBy.PATH);
        assertEquals(deleted.getName(), details.getItems().get(0).getDisplayPath());

        // Sorting by STATUS puts the successful deletion, whose status text is empty, before the
        // failed one, which has a message.
        details.setSortOrder(SortBy.STATUS);
        assertEquals(deleted.getName(), details.getItems().get(0).getDisplayPath());
        assertEquals("", details.getItems().get(0).getStatusText());
        assertFalse(details.getItems().get(1).getStatusText().isEmpty());
    }

    /** Adds the storage root as the location, writes one .jpg file per content and searches until the result. */
    private void search(ResultsPresenter presenter, String... contents) throws Exception {
        File folder = new File(storage, "Pictures");
        folder.mkdirs();
        for (int i = 0; i < contents.length; i++)
            try (FileOutputStream out = new FileOutputStream(new File(folder, "photo" + i + ".jpg"))) {
                out.write(contents[i].getBytes("UTF-8"));
            }
        LocationCriterion locations = new LocationCriterion(host);
        locations.onPageEnter(null);
        locations.addInternalStorage();
        // Lets the added location reach the engine before startSearch, so the search includes it.
        idle();
        locations.startSearch();
        waitFor(() -> presenter.getSubview() == NavigationArgs.SEARCH_RESULT);
    }

    /**
     * Returns the browser row whose location path equals the given path exactly; fails the test if
     * there is none.
     */
    private static LocationItem item(FolderSelector browser, String path) {
        for (LocationItem item : browser.getItemList())
            if (item.getLocation().getPath().equals(path))
                return item;
        throw new AssertionError("no folder " + path);
    }

    /**
     * Matches with isInstance, so subclasses count, and returns the first match in list order.
     */
    private static <T> T find(List<?> items, Class<T> type) {
        for (Object item : items)
            if (type.isInstance(item))
                return type.cast(item);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs everything already queued on the main looper, without waiting for other threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the event bus (it polls every 50 ms) has delivered what the condition waits for. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s; the assertion fails the test with "timed out" instead of looping
        // forever.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives the bus thread time to poll before the looper is drained
            // again.
            Thread.sleep(10);
            idle();
        }
        // One more drain so that work posted together with the change the condition saw also runs
        // before the test goes on.
        idle();
    }
}
