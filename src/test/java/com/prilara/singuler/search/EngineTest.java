/*
 * Runs the duplicate-file engine end to end under Robolectric. Each test writes files with chosen
 * contents and ages into its own folder under one shared temporary storage root. It then changes
 * filters, comparisons or selection on the CleanerService taken from the running App, starts a job
 * and waits for that job's events. Events are gathered by polling cleaner.peek() into the events
 * list, and await takes out the first event of a requested type and returns its payload, so events
 * of other types stay buffered for later waits. startApp has to run before each test to point
 * external storage at the shared root, let the service connect on the main looper and register the
 * test folder as a location, and forgetApp clears App's static instance afterwards.
 */
package com.prilara.singuler.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.OperationCanceledException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.app.App;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.FileDetails;
import com.prilara.singuler.files.ImageSize;
import com.prilara.singuler.files.MetadataEntry;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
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

    /**
     * Milliseconds in one day, so write can back-date a file by whole days: 3 * DAY puts its
     * modified time 259,200,000 ms in the past.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One storage folder for the whole class: StorageFolder caches the storage roots statically. */
    private static File storage;

    /**
     * Gives the running method's name, which names the per-test folder so no two tests share files
     * under the class-wide storage root.
     */
    @Rule
    public TestName testName = new TestName();

    /**
     * The engine as the App wires it, fetched again in every startApp because each test method
     * gets a new Application.
     */
    private CleanerService cleaner;
    /**
     * The test's own folder, storage/<method name>; every relative name passed to write and paths
     * resolves against it.
     */
    private File dir;
    /**
     * Events already read from cleaner.peek() but not yet claimed by await; an event stays here
     * until a wait for its exact type removes it.
     */
    private final List<Event> events = new ArrayList<>();

    @BeforeClass
    public static void makeStorage() throws Exception {
        // Robolectric then creates and binds the manifest's services, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        // The canonical form is what locationsAreBrowsedAddedAndRemoved compares with the root
        // path the engine reports, so a symbolic link in the temporary directory's path cannot
        // cause a mismatch.
        storage = Files.createTempDirectory("storage").toFile().getCanonicalFile();
    }

    @Before
    public void startApp() throws Exception {
        // Storage has to be mounted and pointed at the shared root before the engine is fetched
        // below, so that the internal storage location resolves to this folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // App.onCreate has bound AppModelService; the connection arrives on the main looper.
        App app = (App) RuntimeEnvironment.getApplication();
        // Delivers the pending service connection. Without this idle, getModel could run before
        // AppModelService is connected.
        shadowOf(Looper.getMainLooper()).idle();
        cleaner = app.getService(ModelLocator.class).getModel(CleanerService.class);

        // mkdirs returns false if the folder already exists, so the assertion also checks that no
        // earlier test used this method's name.
        dir = new File(storage, testName.getMethodName());
        assertTrue(dir.mkdirs());
        // The engine is cleared and then given only this test's folder, so a scan never sees the
        // files of other tests under the shared root.
        cleaner.clearAll();
        cleaner.add(child(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE), dir));
        // The returned events are dropped, so the ones raised by clearAll and add are not in
        // events when the test starts waiting.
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
        // The folder's parent has to be the exact root returned above, which shows that browsing
        // up and down gives the same paths.
        assertEquals(root.getPath(), cleaner.getParent(folder).getPath());
        SpaceInfo space = cleaner.getFolderInfo(root);
        // Only plausibility is checked here: some capacity, and a start no greater than the end.
        assertTrue(space.getEnd() > 0 && space.getStart() <= space.getEnd());

        // The folder is created before child() is called, because child only finds entries the
        // engine actually lists.
        Bounds photos = child(folder, mkdir(dir, "photos"));
        cleaner.add(photos);
        // The payload of the awaited event is the location just added, which ties that event type
        // to add.
        assertEquals(photos, ((LocationHolder) await(262145)).getLocation());
        assertEquals(2, cleaner.getLocations().size());
        // A fresh Bounds for the same folder leaves the count at 2, which shows that a duplicate
        // location is not added twice.
        cleaner.add(child(folder, new File(dir, "photos")));
        assertEquals(2, cleaner.getLocations().size());
        cleaner.remove(photos);
        assertEquals(photos, ((LocationHolder) await(262146)).getLocation());
        cleaner.clearAll();
        // clearAll raises the same event type as remove, and the list is only checked after that
        // event has arrived.
        await(262146);
        assertTrue(cleaner.getLocations().isEmpty());
    }

    @Test
    public void scanFindsDuplicateGroupsByContentLargestFirst() throws Exception {
        // Three files share 14 bytes of content, d shares only the size, and e, f and g share 2
        // bytes. g.txt is left out of the expected groups, so the default filters reject that
        // extension.
        write("a.jpg", "same content 1", 3);
        write("b.jpg", "same content 1", 2);
        write("sub/c.jpg", "same content 1", 1);
        write("d.jpg", "other content!", 1);
        write("e.jpg", "xx", 1);
        write("f.jpg", "xx", 2);
        write("g.txt", "xx", 1);

        ScanProgress result = search();

        assertEquals(ScanState.COMPLETED, result.getState());
        // The 14-byte group comes before the 2-byte one. d.jpg has the same size as the first
        // group but different bytes, so it forms no group.
        assertEquals(Arrays.asList(
                paths("a.jpg", "b.jpg", "sub/c.jpg"),
                paths("e.jpg", "f.jpg")), groups(result));
        // The result carried by the event must match what the engine keeps as its current
        // progress.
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
        FolderComparison folder = find(cleaner.getComparisons(), FolderComparison.class);
        // sub/c.jpg lies in a subfolder, so requiring the same folder splits it from a.jpg and
        // b.jpg. Its group of one then disappears.
        cleaner.setComparisonEnabled(folder, true);
        cleaner.setSameFolder(true);
        assertEquals(folder, ((ComparisonHolder) await(1048578)).getComparison());
        assertEquals(Collections.singletonList(paths("a.jpg", "b.jpg")), groups(search()));

        // Both reset to their defaults.
        SizeRangeFilter size = find(cleaner.getFilters(), SizeRangeFilter.class);
        // Any events left over from the earlier changes are cleared, so that the awaited filter
        // event is the one that reset raises.
        events.clear();
        cleaner.reset(size);
        assertEquals(size, ((FilterHolder) await(524289)).getFilter());
        cleaner.reset(folder);
        // After both resets, the result matches the unfiltered scan above, minimum size included.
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

        // keepOldest keeps the file with the oldest modified date in each group.
        cleaner.keepOldest();
        // The oldest file is kept in each group: a in the first group and f in the second. That
        // leaves b, sub/c and e selected, which is 3 files.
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
        // a.jpg stays unselected as the one copy kept.
        cleaner.setItemsSelected(Arrays.asList(b.getPath(), c.getPath()), true);

        assertFalse(cleaner.isAccessDenied());
        // startScan starts the deletion of the selection here. The first awaited event comes
        // before the report, and the report arrives in the event after it.
        cleaner.startScan();
        await(131073);
        CleanupReport report = ((ReportHolder) await(131075)).getReport();

        assertNull(report.getError());
        assertEquals(2, report.getDeletedCount());
        // Each deleted file held the 14 bytes of "same content 1", so 2 * 14 = 28.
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
        // Only a.jpg is left of the group, and one file makes no group.
        assertTrue(groups(refreshed.getProgress()).isEmpty());
    }

    @Test
    public void cancelledScanEndsAsCancelled() throws Exception {
        // 4096 characters of x, which gives 600 files of 4 KiB in 20 folders, enough work that the
        // scan is still running when stop is called.
        String content = new String(new char[4096]).replace('\0', 'x');
        for (int i = 0; i < 600; i++) {
            write("f" + (i % 20) + "/" + i + ".jpg", content, 1);
        }
        cleaner.search();
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 seconds for the scan thread to report RUNNING, so that stop hits a
        // running scan and not one that has not started yet.
        while (cleaner.getScanState() != ScanState.RUNNING && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        cleaner.stop();

        ScanProgress result = ((ResultEvent) await(65539)).getResult();
        assertEquals(ScanState.CANCELED, result.getState());
        // After the cancellation the engine reports no operation in progress.
        assertEquals(Operation.NONE, cleaner.getState());
    }

    @Test
    public void cancelledCleaningStillReportsTheFilesDeleted() throws Exception {
        List<File> files = new ArrayList<>();
        // All 1500 files hold the same 4 bytes, so they form one group. keepOldest then keeps one
        // file and selects the other 1499.
        for (int i = 0; i < 1500; i++) {
            files.add(write("f" + (i % 20) + "/" + i + ".jpg", "same", 1));
        }
        search();
        cleaner.keepOldest();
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
        // At least one file went, and fewer than all 1499 selected ones, so the cancellation
        // stopped the deletion partway.
        assertTrue(gone > 0 && gone < files.size() - 1);
        assertEquals(gone, report.getDeletedCount());
        // Each file held 4 bytes, so the bytes freed must be 4 times the number of files that
        // really vanished.
        assertEquals(4L * gone, report.getBytesFreed());
    }

    @Test
    public void musicThumbnailIsItsAlbumArt() throws Exception {
        // Both songs have the same content, so the search groups them and the thumbnail is asked
        // for a file in the results.
        File song = write("song.mp3", "same song", 1);
        write("copy.mp3", "same song", 2);
        // The cover lies in the storage root, outside the test folder, so the scan never sees it.
        File cover = new File(storage, "cover.png");
        Files.write(cover.toPath(), PNG);
        // MediaStore as a device keeps it: the song's row names its album, the album's row its art.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Album 7 links the song's row in audio to the cover's row in albums. The thumbnail is
        // found only by following that link.
        media.db.execSQL("INSERT INTO audio (_data, album_id) VALUES (?, 7)", new Object[] {song.getPath()});
        media.db.execSQL("INSERT INTO albums (_id, album_art) VALUES (7, ?)", new Object[] {cover.getPath()});
        search();

        Bitmap art = cleaner.getThumbnail(song.getPath(), 2);
        assertNotNull(art);
        // The bitmap has the cover's size of 3 by 2, so the album art was decoded and not
        // something else.
        assertEquals(3, art.getWidth());
        assertEquals(2, art.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a path that is no file gives no picture
    public void detailsOfDocumentsWithContentUris() throws Exception {
        // A picture, a song and a video picked through the storage access framework.
        Context context = RuntimeEnvironment.getApplication();
        // A separate folder outside dir, named after the test so the shared root never holds it
        // twice.
        File docs = mkdir(storage, "docs-" + testName.getMethodName());
        Files.write(new File(docs, "picture.png").toPath(), PNG);
        Files.write(new File(docs, "song.mp3").toPath(), "song".getBytes("UTF-8"));
        Files.write(new File(docs, "clip.mp4").toPath(), "clip".getBytes("UTF-8"));
        // The static folder is set before the provider is created, because query reads it for
        // every document.
        DocumentsProvider.folder = docs;
        Robolectric.setupContentProvider(DocumentsProvider.class, "singuler.test.documents");
        Uri picture = DocumentsContract.buildDocumentUri("singuler.test.documents", "picture.png");
        // The resolver needs a registered stream before it can open the picture's content URI.
        // This one serves the same PNG bytes.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(PNG));
        Uri song = DocumentsContract.buildDocumentUri("singuler.test.documents", "song.mp3");
        Uri clip = DocumentsContract.buildDocumentUri("singuler.test.documents", "clip.mp4");
        // The shadow retriever answers only for data sources registered here, keyed by the context
        // and document URI in the form the app uses.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, song), MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, song), MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, clip), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, clip), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, clip), MediaMetadataRetriever.METADATA_KEY_BITRATE, "900000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");

        FileDetails details = details(picture);
        // entries puts a space after every entry, which is why each expected string ends with one.
        assertEquals("DISPLAY_TYPE=image/png DIMENSIONS=3x2 ", entries(details));
        assertNotNull(details.getBitmap());
        assertEquals("DISPLAY_TYPE=audio/mpeg BITRATE=128000 DURATION=61000 ", entries(details(song)));
        assertEquals("DISPLAY_TYPE=video/mp4 DIMENSIONS=640x480 BITRATE=900000 DURATION=5000 ", entries(details(clip)));
    }

    @Test
    public void kitKatTakesNoPrimaryStorageForACard() throws Exception {
        // A KitKat device whose only volume, the primary storage, is mounted.
        Context context = RuntimeEnvironment.getApplication();
        // The real SDK level is saved so the finally block can put it back for later tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            for (File volume : context.getExternalFilesDirs(null)) {
                ShadowEnvironment.setExternalStorageState(volume, Environment.MEDIA_MOUNTED);
            }
            assertNull(cleaner.getStorageLocation(StorageType.EXTERNAL_STORAGE));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            // StorageFolder caches the external folder statically, so it is cleared here.
            // Otherwise the KitKat answer would carry over into other tests.
            ReflectionHelpers.setStaticField(StorageFolder.class, "externalFolder", null);
        }
    }

    @Test
    public void cardGrantIsKeptWhileTheCardIsOut() throws Exception {
        // The user gave access to the card's root on an earlier run; the card is out now.
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // A tree URI for a card root is granted read and write access, as if the grant had been
        // taken on an earlier run.
        Uri card = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-ABCD:");
        resolver.takePersistableUriPermission(card, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        for (File volume : context.getExternalFilesDirs(null)) {
            // With no removable volume left, the engine finds no card: the assertion below expects
            // no external location.
            ShadowEnvironment.setExternalStorageRemovable(volume, false);
        }
        assertNull(cleaner.getStorageLocation(StorageType.EXTERNAL_STORAGE));
        write("a.jpg", "same", 1);
        write("b.jpg", "same", 2);
        search();
        cleaner.keepOldest();

        // Cleaning files of the internal storage needs no access, and the card's grant stays.
        assertFalse(cleaner.isAccessDenied());
        // Exactly one persisted grant remains, and it is still the card's, after selection and the
        // access check.
        assertEquals(1, resolver.getPersistedUriPermissions().size());
        assertEquals(card, resolver.getPersistedUriPermissions().get(0).getUri());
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

        // A thumbnail is requested at size 2 for a file the search grouped.
        assertNotNull(cleaner.getThumbnail(a.getPath(), 2));
        ScreenshotPayload details = cleaner.loadPayload(a.getPath());
        assertNotNull(details.getBitmap());
        // The payload lists the display type first and the image size second.
        assertEquals(MetadataType.DISPLAY_TYPE, details.getElements().get(0).getType());
        assertEquals("image/png", details.getElements().get(0).getValue());
        ImageSize size = (ImageSize) details.getElements().get(1).getValue();
        assertEquals(3, size.getWidth());
        assertEquals(2, size.getHeight());

        // copyAddress puts the file's path on the clipboard as plain text.
        assertTrue(cleaner.copyAddress(a.getPath()));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(cleaner.openFile(a.getPath(), false));
        // openFile starts an ACTION_VIEW intent on the file's URI, typed as image/png.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(a), view.getData());
        assertEquals("image/png", view.getType());

        assertTrue(cleaner.openLocation(a.getPath()));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // openLocation starts a chooser, and the folder intent it wraps points at the file's
        // parent.
        Intent folder = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(dir), folder.getData());

        // The path names no file in the results, so copyAddress returns false.
        assertFalse(cleaner.copyAddress(new File(dir, "unknown.png").getPath()));
    }

    @Test
    public void eventBusKeepsDeliveringWhenAListenerLeavesDuringAPoll() throws Exception {
        EventBusApi bus = ((App) RuntimeEnvironment.getApplication()).getService(EventBusApi.class);
        // A screen leaves while the bus is polling its source, which has an event pending.
        CountDownLatch polled = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        Object screen = new Object();
        // The source blocks inside its poll until left is released. The screen is unsubscribed
        // while the bus is still inside that poll.
        bus.subscribe(() -> {
            polled.countDown();
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return Collections.<Event>singletonList(new TypedEvent<>(1, null, "pending"));
        }, 1, (sender, args) -> { }, screen);
        // Waits until the bus has entered the poll, so that the unsubscribe below really happens
        // during it.
        assertTrue(polled.await(10, TimeUnit.SECONDS));
        bus.unsubscribe(screen);
        left.countDown();

        // The controller's events still reach a screen that subscribes afterwards.
        Object tab = new Object();
        final Object[] added = new Object[1];
        // The listener records the location carried by events of the type that add raises.
        bus.subscribe(cleaner, 262145, (Listener<LocationHolder>) (sender, args) -> added[0] = args.getLocation(), tab);
        Bounds photos = child(child(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE), dir), mkdir(dir, "photos"));
        cleaner.add(photos);
        long end = System.currentTimeMillis() + 10000;
        // Delivery needs the main looper to run, so it is idled repeatedly for up to 10 seconds
        // until the location arrives.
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
        // Grouping now depends on size alone, with content no longer compared.
        cleaner.setComparisonEnabled(find(cleaner.getComparisons(), HashComparison.class), false);
        cleaner.setComparisonEnabled(find(cleaner.getComparisons(), SizeComparison.class), true);
        cleaner.setSizeToleranceEnabled(true);
        // With a tolerance of 2, 42 and 43 group together, and 5, 6, 5 and 7 form one group
        // because their widest gap, 7 - 5, is still 2. The larger group is listed first.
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
        // The exclusion backup-* removes backup-c.jpg even though its extension would be included.
        cleaner.setPatterns(Collections.singletonList("backup-*"));
        cleaner.setFilterEnabled(filter.getPatternFilter(), true);

        // b.JPG stays in, so the default extension match ignores case.
        assertEquals(Collections.singletonList(paths("a.jpg", "b.JPG", "d.dat", "e.dat")), groups(search()));
    }

    @Test
    public void sameNameComparisonIgnoresTheExtension() throws Exception {
        write("photo.jpg", "same", 1);
        write("photo.png", "same", 1);
        // other.jpg has the same content but a different base name, so the name comparison keeps
        // it out of the group.
        write("other.jpg", "same", 1);
        cleaner.setComparisonEnabled(find(cleaner.getComparisons(), FileNameComparison.class), true);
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

        // The window runs from 20 days ago to 5 days ago: the 30-day and 1-day files lie outside
        // it, and the 10-day files inside.
        cleaner.setStartDate(new Date(now - 20 * DAY));
        cleaner.setAfter(true);
        cleaner.setEndDate(new Date(now - 5 * DAY));
        cleaner.setBefore(true);

        assertEquals(Collections.singletonList(paths("mid1.jpg", "mid2.jpg")), groups(search()));
    }

    // ---- helpers ----

    /** A 3 x 2 picture. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");

    /** The details the app reads for a document. */
    private static FileDetails details(Uri document) {
        // The details come from the App's FileComponents, read through a single-document
        // DocumentFile for the URI.
        Context context = RuntimeEnvironment.getApplication();
        return ((App) context).getService(FileComponents.class).getDetailsProvider()
                .getDetails(DocumentFile.fromSingleUri(context, document));
    }

    /** Each entry of the details as type=value. */
    private static String entries(FileDetails details) {
        StringBuilder text = new StringBuilder();
        for (MetadataEntry entry : details.getEntries()) {
            Object value = entry.getValue();
            // An ImageSize is printed as width x height, for example 3x2. Other values use their
            // own string form.
            if (value instanceof ImageSize) {
                value = ((ImageSize) value).getWidth() + "x" + ((ImageSize) value).getHeight();
            }
            text.append(entry.getType()).append('=').append(value).append(' ');
        }
        return text.toString();
    }

    /** A provider that only answers queries. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        /**
         * The write methods do nothing and report no change, so these providers answer queries
         * only.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** MediaStore's songs and albums, in SQLite tables as on a device. */
    public static class MediaStoreProvider extends QueryOnlyProvider {
        /**
         * An in-memory database created per provider instance, so rows inserted by one test are
         * gone in the next.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, album_id INTEGER)");
            db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album_art TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            // The table is chosen from the URI path's ending: audio media goes to audio, albums
            // goes to albums, and any other URI returns null.
            String table = path.endsWith("/audio/media") ? "audio" : path.endsWith("/audio/albums") ? "albums" : null;
            return table == null ? null : db.query(table, projection, selection, args, null, null, order);
        }
    }

    /** A documents provider that names the files of one folder, by name, and gives their sizes. */
    public static class DocumentsProvider extends QueryOnlyProvider {
        /**
         * Static because Robolectric creates the provider itself. It has to be set before the
         * first query.
         */
        static File folder;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The document ID is the file name within folder, so picture.png maps to
            // folder/picture.png.
            File file = new File(folder, DocumentsContract.getDocumentId(uri));
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            // Only the display name and size columns get values. Every other requested column
            // stays null in the single row.
            for (int i = 0; i < projection.length; i++) {
                if (DocumentsContract.Document.COLUMN_DISPLAY_NAME.equals(projection[i])) {
                    row[i] = file.getName();
                } else if (DocumentsContract.Document.COLUMN_SIZE.equals(projection[i])) {
                    row[i] = file.length();
                }
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    private ScanProgress search() throws Exception {
        // Starts a search and waits for two of its events: the first marks the start, and the
        // second carries the finished result.
        cleaner.search();
        await(65537);
        return ((ResultEvent) await(65539)).getResult();
    }

    /** Waits for the controller's next event of the given type and returns its payload. */
    private Object await(int type) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Each round adds what peek returns now, then scans the whole buffer, older leftovers
            // included, for the wanted type.
            events.addAll(cleaner.peek());
            for (Iterator<Event> it = events.iterator(); it.hasNext(); ) {
                Event event = it.next();
                if (event.getType() == type) {
                    // The event is removed so a later await for the same type cannot return it
                    // again.
                    it.remove();
                    final Object[] payload = new Object[1];
                    // Dispatching to a capturing listener is how the payload is read out of the
                    // event.
                    event.dispatch((Listener<Object>) (sender, args) -> payload[0] = args);
                    return payload[0];
                }
            }
            // Polls every 5 ms, for 30 seconds at most, before failing with the missing type.
            Thread.sleep(5);
        }
        throw new AssertionError("no event " + type);
    }

    private Bounds child(Bounds parent, File file) {
        // The listed child whose path equals the file's path is returned. Failing here means the
        // engine did not list the folder.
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
        // Parent folders such as sub are created on demand, so names like sub/c.jpg work.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        // daysOld * DAY is computed as a long, so 30 days is 2,592,000,000 ms and does not
        // overflow int.
        assertTrue(file.setLastModified(System.currentTimeMillis() - daysOld * DAY));
        return file;
    }

    private static String repeat(int length) {
        // Builds length copies of z, for example repeat(42) gives a 42-byte file.
        return new String(new char[length]).replace('\0', 'z');
    }

    private List<String> paths(String... names) {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            // The names are resolved against dir the same way write resolves them, so the paths
            // match the IDs the engine reports.
            paths.add(new File(dir, name).getPath());
        }
        return paths;
    }

    /** Each group's file paths, groups in result order, paths sorted. */
    private static List<List<String>> groups(ScanProgress result) {
        List<List<String>> groups = new ArrayList<>();
        for (FileGroup group : result.getItems()) {
            List<String> paths = new ArrayList<>();
            for (SearchItem item : group.getItems()) {
                paths.add(item.getId());
            }
            // Paths are sorted within each group so that assertions do not depend on member order.
            // The order of the groups themselves is kept.
            Collections.sort(paths);
            groups.add(paths);
        }
        return groups;
    }

    private List<String> selected() {
        List<String> paths = new ArrayList<>();
        // Every group in the current progress is walked, and the selected items are collected as
        // one sorted list.
        for (FileGroup group : cleaner.getScanProgress().getItems()) {
            for (SearchItem item : group.getItems()) {
                if (item.isSelected()) {
                    paths.add(item.getId());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }

    private static <T> T find(List<? super T> items, Class<T> type) {
        // The first item of the given type is returned. When there is none, the assertion message
        // names the type.
        for (Object item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
