package com.prilara.singuler.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.OperationCanceledException;

import com.prilara.singuler.app.App;
import com.prilara.singuler.files.ImageSize;
import com.prilara.singuler.files.MetadataType;
import com.prilara.singuler.service.event.Event;
import com.prilara.singuler.service.event.EventBusApi;
import com.prilara.singuler.service.event.Listener;
import com.prilara.singuler.service.event.TypedEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The engine's jobs through ScanController as the app creates it (App -> AppModelService ->
 * CleanerServiceProvider -> ScanController), on files made in the Robolectric storage folder.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One storage folder for the whole class: StorageFolder caches the storage roots statically. */
    private static File storage;

    @Rule
    public TestName testName = new TestName();

    private CleanerService cleaner;
    private File dir;
    private final List<Event> events = new ArrayList<>();

    @BeforeClass
    public static void makeStorage() throws Exception {
        // Robolectric then creates and binds the manifest's services, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        storage = Files.createTempDirectory("storage").toFile().getCanonicalFile();
    }

    @Before
    public void startApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // App.onCreate has bound AppModelService; the connection arrives on the main looper.
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        cleaner = app.getService(ModelLocator.class).getModel(CleanerService.class);

        dir = new File(storage, testName.getMethodName());
        assertTrue(dir.mkdirs());
        cleaner.clearAll();
        cleaner.add(child(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE), dir));
        cleaner.peek();
    }

    @After
    public void forgetApp() throws Exception {
        // App allows one instance per class loader; the next test method gets a new Application.
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void locationsAreBrowsedAddedAndRemoved() throws Exception {
        Bounds root = cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE);
        assertEquals(storage.getPath(), root.getPath());
        Bounds folder = child(root, dir);
        assertEquals(root.getPath(), cleaner.getParent(folder).getPath());
        SpaceInfo space = cleaner.getFolderInfo(root);
        assertTrue(space.getEnd() > 0 && space.getStart() <= space.getEnd());

        Bounds photos = child(folder, mkdir(dir, "photos"));
        cleaner.add(photos);
        assertEquals(photos, ((LocationHolder) await(262145)).getLocation());
        assertEquals(2, cleaner.getLocations().size());
        cleaner.add(child(folder, new File(dir, "photos")));
        assertEquals(2, cleaner.getLocations().size());
        cleaner.remove(photos);
        assertEquals(photos, ((LocationHolder) await(262146)).getLocation());
        cleaner.clearAll();
        await(262146);
        assertTrue(cleaner.getLocations().isEmpty());
    }

    @Test
    public void scanFindsDuplicateGroupsByContentLargestFirst() throws Exception {
        write("a.jpg", "same content 1", 3);
        write("b.jpg", "same content 1", 2);
        write("sub/c.jpg", "same content 1", 1);
        write("d.jpg", "other content!", 1);
        write("e.jpg", "xx", 1);
        write("f.jpg", "xx", 2);
        write("g.txt", "xx", 1);

        ScanProgress result = search();

        assertEquals(ScanState.COMPLETED, result.getState());
        assertEquals(Arrays.asList(
                paths("a.jpg", "b.jpg", "sub/c.jpg"),
                paths("e.jpg", "f.jpg")), groups(result));
        assertEquals(result.getItems(), cleaner.getScanProgress().getItems());
    }

    @Test
    public void filterAndComparisonChangeTheResult() throws Exception {
        write("a.jpg", "same content 1", 3);
        write("b.jpg", "same content 1", 2);
        write("sub/c.jpg", "same content 1", 1);
        write("e.jpg", "xx", 1);
        write("f.jpg", "xx", 2);

        // Files below 10 bytes are left out.
        cleaner.setMinimumSize(10);
        cleaner.setMinimumEnabled(true);
        assertEquals(Collections.singletonList(paths("a.jpg", "b.jpg", "sub/c.jpg")), groups(search()));

        // Duplicates must also lie in the same folder.
        NameComparison folder = find(cleaner.getComparisons(), NameComparison.class);
        cleaner.setComparisonEnabled(folder, true);
        cleaner.setSameFolder(true);
        assertEquals(folder, ((ComparisonHolder) await(1048578)).getComparison());
        assertEquals(Collections.singletonList(paths("a.jpg", "b.jpg")), groups(search()));

        // Both reset to their defaults.
        SizeFilter2 size = find(cleaner.getFilters(), SizeFilter2.class);
        events.clear();
        cleaner.apply(size);
        assertEquals(size, ((FilterHolder) await(524289)).getFilter());
        cleaner.apply(folder);
        assertEquals(Arrays.asList(
                paths("a.jpg", "b.jpg", "sub/c.jpg"),
                paths("e.jpg", "f.jpg")), groups(search()));
    }

    @Test
    public void automaticSelectionKeepsOneFilePerGroup() throws Exception {
        write("a.jpg", "same content 1", 3);
        write("b.jpg", "same content 1", 2);
        write("sub/c.jpg", "same content 1", 1);
        write("e.jpg", "xx", 1);
        write("f.jpg", "xx", 2);
        search();

        // selectAll keeps the file with the oldest modified date in each group.
        cleaner.selectAll();
        assertEquals(paths("b.jpg", "e.jpg", "sub/c.jpg"), selected());
        assertEquals(3, cleaner.getSelectedCount());
        assertEquals(0, cleaner.getFullySelectedCount());

        cleaner.selectNone();
        assertEquals(0, cleaner.getSelectedCount());
    }

    @Test
    public void cleaningDeletesExactlyTheSelectedFilesAndReportsThem() throws Exception {
        File a = write("a.jpg", "same content 1", 3);
        File b = write("b.jpg", "same content 1", 2);
        File c = write("sub/c.jpg", "same content 1", 1);
        search();
        cleaner.setItemsSelected(Arrays.asList(b.getPath(), c.getPath()), true);

        assertFalse(cleaner.isAccessDenied());
        cleaner.startScan();
        await(131073);
        CleanupReport report = ((ReportHolder) await(131075)).getReport();

        assertNull(report.getError());
        assertEquals(2, report.getDeletedCount());
        assertEquals(28, report.getBytesFreed());
        List<String> reported = new ArrayList<>();
        for (FileResult result : report.getResults()) {
            reported.add(result.getPath());
        }
        assertEquals(paths("b.jpg", "sub/c.jpg"), reported);
        assertTrue(a.exists());
        assertFalse(b.exists() || c.exists());
        assertEquals(report, cleaner.getLastResult());

        // A refresh drops the deleted files from the results.
        cleaner.rescan();
        await(65540);
        ScanResult refreshed = ((CompletionResult) await(65541)).getResult();
        assertEquals(CompletionState.COMPLETED, refreshed.getState());
        assertTrue(groups(refreshed.getProgress()).isEmpty());
    }

    @Test
    public void cancelledScanEndsAsCancelled() throws Exception {
        String content = new String(new char[4096]).replace('\0', 'x');
        for (int i = 0; i < 600; i++) {
            write("f" + (i % 20) + "/" + i + ".jpg", content, 1);
        }
        cleaner.search();
        long end = System.currentTimeMillis() + 20000;
        while (cleaner.getScanState() != ScanState.RUNNING && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        cleaner.stop();

        ScanProgress result = ((ResultEvent) await(65539)).getResult();
        assertEquals(ScanState.CANCELED, result.getState());
        assertEquals(ScanState2.NONE, cleaner.getState());
    }

    @Test
    public void cancelledCleaningStillReportsTheFilesDeleted() throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 1500; i++) {
            files.add(write("f" + (i % 20) + "/" + i + ".jpg", "same", 1));
        }
        search();
        cleaner.selectAll();
        cleaner.startScan();
        // Cancel as soon as the first deletion is reported.
        for (boolean deleting = false; !deleting; ) {
            for (Event event : cleaner.peek()) {
                events.add(event);
                deleting |= event.getType() == 131074;
            }
        }
        cleaner.cancel();

        CleanupReport report = ((ReportHolder) await(131075)).getReport();
        int gone = 0;
        for (File file : files) {
            gone += file.exists() ? 0 : 1;
        }
        assertTrue(report.getError() instanceof OperationCanceledException);
        assertTrue(gone > 0 && gone < files.size() - 1);
        assertEquals(gone, report.getDeletedCount());
        assertEquals(4L * gone, report.getBytesFreed());
    }

    @Test
    public void perFileActionsReachTheSystem() throws Exception {
        // A 3 x 2 picture, twice.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");
        File a = new File(dir, "a.png");
        Files.write(a.toPath(), png);
        Files.write(new File(dir, "b.png").toPath(), png);
        search();
        Context context = RuntimeEnvironment.getApplication();

        assertNotNull(cleaner.getThumbnail(a.getPath(), 2));
        ScreenshotPayload details = cleaner.loadPayload(a.getPath());
        assertNotNull(details.getBitmap());
        assertEquals(MetadataType.DISPLAY_TYPE, details.getElements().get(0).getType());
        assertEquals("image/png", details.getElements().get(0).getValue());
        ImageSize size = (ImageSize) details.getElements().get(1).getValue();
        assertEquals(3, size.getWidth());
        assertEquals(2, size.getHeight());

        assertTrue(cleaner.copyAddress(a.getPath()));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(cleaner.openFile(a.getPath(), false));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(a), view.getData());
        assertEquals("image/png", view.getType());

        assertTrue(cleaner.openLocation(a.getPath()));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent folder = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(dir), folder.getData());

        assertFalse(cleaner.copyAddress(new File(dir, "unknown.png").getPath()));
    }

    @Test
    public void eventBusKeepsDeliveringWhenAListenerLeavesDuringAPoll() throws Exception {
        EventBusApi bus = ((App) RuntimeEnvironment.getApplication()).getService(EventBusApi.class);
        // A screen leaves while the bus is polling its source, which has an event pending.
        CountDownLatch polled = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        Object screen = new Object();
        bus.subscribe(() -> {
            polled.countDown();
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return Collections.<Event>singletonList(new TypedEvent<>(1, null, "pending"));
        }, 1, (sender, args) -> { }, screen);
        assertTrue(polled.await(10, TimeUnit.SECONDS));
        bus.unsubscribe(screen);
        left.countDown();

        // The controller's events still reach a screen that subscribes afterwards.
        Object tab = new Object();
        final Object[] added = new Object[1];
        bus.subscribe(cleaner, 262145, (Listener<LocationHolder>) (sender, args) -> added[0] = args.getLocation(), tab);
        Bounds photos = child(child(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE), dir), mkdir(dir, "photos"));
        cleaner.add(photos);
        long end = System.currentTimeMillis() + 10000;
        while (added[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        bus.unsubscribe(tab);
        assertEquals(photos, added[0]);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void sizeToleranceGroupsCloseSizesWhateverTheOrder() throws Exception {
        // Names chosen so that the 42/43-byte files are met between the small ones.
        write("a.jpg", "12345", 1);
        write("b.jpg", repeat(42), 1);
        write("c.jpg", "123456", 1);
        write("d.jpg", repeat(43), 1);
        write("e.jpg", "12345", 1);
        write("f.jpg", "1234567", 1);
        cleaner.setComparisonEnabled(find(cleaner.getComparisons(), HashComparison.class), false);
        cleaner.setComparisonEnabled(find(cleaner.getComparisons(), SizeFilter.class), true);
        cleaner.setSizeToleranceEnabled(true);
        cleaner.setSizeTolerance(2);

        assertEquals(Arrays.asList(
                paths("b.jpg", "d.jpg"),
                paths("a.jpg", "c.jpg", "e.jpg", "f.jpg")), groups(search()));
    }

    @Test
    public void namePatternsIncludeAndExclude() throws Exception {
        write("a.jpg", "same", 1);
        write("b.JPG", "same", 1);
        write("backup-c.jpg", "same", 1);
        write("d.dat", "same", 1);
        write("e.dat", "same", 1);
        SearchFilter filter = find(cleaner.getFilters(), SearchFilter.class);

        // Extra include wildcards, and exclusion wildcards that win over everything.
        cleaner.setTags(Collections.singletonList("*.dat"));
        cleaner.setFilterEnabled(filter.getRegexFilter(), true);
        cleaner.setPatterns(Collections.singletonList("backup-*"));
        cleaner.setFilterEnabled(filter.getPatternFilter(), true);

        assertEquals(Collections.singletonList(paths("a.jpg", "b.JPG", "d.dat", "e.dat")), groups(search()));
    }

    @Test
    public void sameNameComparisonIgnoresTheExtension() throws Exception {
        write("photo.jpg", "same", 1);
        write("photo.png", "same", 1);
        write("other.jpg", "same", 1);
        cleaner.setComparisonEnabled(find(cleaner.getComparisons(), CleanupOptions.class), true);
        cleaner.setSameName(true);

        assertEquals(Collections.singletonList(paths("photo.jpg", "photo.png")), groups(search()));
    }

    @Test
    public void dateLimitsKeepFilesInsideTheWindow() throws Exception {
        write("old1.jpg", "same", 30);
        write("old2.jpg", "same", 30);
        write("mid1.jpg", "same", 10);
        write("mid2.jpg", "same", 10);
        write("new1.jpg", "same", 1);
        write("new2.jpg", "same", 1);
        long now = System.currentTimeMillis();

        cleaner.setStartDate(new Date(now - 20 * DAY));
        cleaner.setAfter(true);
        cleaner.setEndDate(new Date(now - 5 * DAY));
        cleaner.setBefore(true);

        assertEquals(Collections.singletonList(paths("mid1.jpg", "mid2.jpg")), groups(search()));
    }

    // ---- helpers ----

    private ScanProgress search() throws Exception {
        cleaner.search();
        await(65537);
        return ((ResultEvent) await(65539)).getResult();
    }

    /** Waits for the controller's next event of the given type and returns its payload. */
    private Object await(int type) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            events.addAll(cleaner.peek());
            for (Iterator<Event> it = events.iterator(); it.hasNext(); ) {
                Event event = it.next();
                if (event.getType() == type) {
                    it.remove();
                    final Object[] payload = new Object[1];
                    event.dispatch((Listener<Object>) (sender, args) -> payload[0] = args);
                    return payload[0];
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no event " + type);
    }

    private Bounds child(Bounds parent, File file) {
        for (Bounds item : cleaner.getChildren(parent)) {
            if (item.getPath().equals(file.getPath())) {
                return item;
            }
        }
        throw new AssertionError(file + " not listed");
    }

    private static File mkdir(File parent, String name) {
        File folder = new File(parent, name);
        assertTrue(folder.mkdirs());
        return folder;
    }

    private File write(String name, String content, int daysOld) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        assertTrue(file.setLastModified(System.currentTimeMillis() - daysOld * DAY));
        return file;
    }

    private static String repeat(int length) {
        return new String(new char[length]).replace('\0', 'z');
    }

    private List<String> paths(String... names) {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(new File(dir, name).getPath());
        }
        return paths;
    }

    /** Each group's file paths, groups in result order, paths sorted. */
    private static List<List<String>> groups(ScanProgress result) {
        List<List<String>> groups = new ArrayList<>();
        for (FileGroup group : result.getItems()) {
            List<String> paths = new ArrayList<>();
            for (FeedbackInfo item : group.getItems()) {
                paths.add(item.getSubject());
            }
            Collections.sort(paths);
            groups.add(paths);
        }
        return groups;
    }

    private List<String> selected() {
        List<String> paths = new ArrayList<>();
        for (FileGroup group : cleaner.getScanProgress().getItems()) {
            for (FeedbackInfo item : group.getItems()) {
                if (item.getEnabled()) {
                    paths.add(item.getSubject());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }

    private static <T> T find(List<? super T> items, Class<T> type) {
        for (Object item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
