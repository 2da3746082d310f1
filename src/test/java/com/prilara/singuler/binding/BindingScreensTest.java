/*
 * Tests the screens' data binding under Robolectric, with real view models in both directions:
 * each test inflates a layout through DataBindingUtil, binds a view model, checks that a model
 * value reaches a view and that a click or text edit reaches the model. Before each test, startApp
 * grants storage permission, marks external storage mounted, drains the main looper and creates a
 * BaseActivity whose inflater and context every test uses. Binding passes and event-bus deliveries
 * arrive on the main looper, so idle() runs them at once, while waitFor() keeps polling until a
 * condition holds or 20 seconds pass. The search helper writes files and drives the presenter,
 * scan and location models through a search, in an order the results depend on.
 */
package com.prilara.singuler.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilara.singuler.R;
import com.prilara.singuler.app.App;
import com.prilara.singuler.app.activity2.BaseActivity;
import com.prilara.singuler.app.cleaning.CleaningResultViewModel;
import com.prilara.singuler.app.cleaning.CriteriaGroup;
import com.prilara.singuler.app.cleaning.FeedbackViewModel;
import com.prilara.singuler.app.cleaning.ItemViewModel;
import com.prilara.singuler.app.cleaning.LocationCriterion;
import com.prilara.singuler.app.cleaning.NavigationArgs;
import com.prilara.singuler.app.cleaning.ResultGroup;
import com.prilara.singuler.app.cleaning.ResultsPresenter;
import com.prilara.singuler.app.cleaning.ScanViewModel;
import com.prilara.singuler.app.cleaning.SizeFilterViewModel;
import com.prilara.singuler.app.view.views.SpinnerFilterLayout;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.ModelLocator;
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
import java.util.function.BooleanSupplier;

/**
 * One screen family each: its layout inflated through DataBindingUtil as the app does, bound to its
 * real view model; a model value reaches a view and a user edit reaches the model.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    /**
     * Recreated by startApp before each test; passed to every view model, and its inflater is the
     * one the layouts use.
     */
    private BaseActivity host;
    private LayoutInflater inflater;

    @BeforeClass
    public static void bindRealServices() {
        // Robolectric then creates and binds the manifest's AppModelService when App asks for it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Before
    public void startApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Done before the activity is built, so code that checks the permission or storage state
        // at start sees them granted and mounted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs what the application posted to the main looper while starting, before the activity
        // exists.
        idle();
        // Only onCreate runs; the activity is not started or resumed.
        host = Robolectric.buildActivity(BaseActivity.class).create().get();
        inflater = host.getLayoutInflater();
    }

    @After
    public void forgetApp() throws Exception {
        // App allows one instance per class loader; the next test method gets a new Application.
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void feedbackFormShowsEachFieldAndTakesTheEdits() {
        FormBinding form = DataBindingUtil.inflate(inflater, R.layout.activity_feedback, null, false);
        FeedbackViewModel model = new FeedbackViewModel(host);
        // The model is bound before it changes, so setContact notifies the binding, which posts a
        // binding pass to the main looper; idle() below runs it.
        form.setViewModel(model);
        model.setContact("ann@example.org");
        idle();
        // The contact goes to the name field, whose edits are written back to the contact.
        assertEquals("ann@example.org", form.nameField.getText().toString());
        // Compared with the model's own subject, so the test does not depend on its default text.
        assertEquals(model.getSubject(), form.subjectField.getText().toString());

        // setText fires the field's text watcher synchronously, so the model is updated without
        // idling.
        form.emailField.setText("ann@example.com");
        form.nameField.setText("Ann Reader");
        // Read before the click, so the assertion holds whichever default the flag has.
        boolean included = model.getIncludeSystemInfo();
        form.agreeCheckBox.performClick();
        assertEquals("ann@example.com", model.getEmail());
        assertEquals("Ann Reader", model.getContact());
        assertEquals(!included, model.getIncludeSystemInfo());
    }

    @Test
    public void sizeFilterCheckboxesEnableTheirOwnLimit() throws Exception {
        ViewFilterBinding size = sizeFilter();
        SizeFilterViewModel model = size.mViewModel;
        // The maximum's value field shows the maximum and starts disabled.
        assertEquals(model.getMaxValue().toString(), size.filterEdit.getText().toString());
        assertFalse(size.filterEdit.isEnabled());

        // The maximum's checkbox turns the maximum on and enables the maximum's value and unit only.
        size.secondCheckBox.performClick();
        SizeFilterViewModel filter = model;
        // The flag reaches the model through the event bus, so a single idle() is not enough and
        // the test polls.
        waitFor(() -> filter.getMaximumEnabled());
        // The view's enabled state follows only after a later binding pass.
        waitFor(() -> size.filterEdit.isEnabled());
        assertTrue(size.secondSpinner.isEnabled());
        // The minimum's field keeps whatever state the minimum flag gives, so only the maximum's
        // views changed.
        assertEquals(model.getMinimumEnabled(), size.secondEdit.isEnabled());
    }

    @Test
    public void sizeFilterTextSetInCodeIsCommittedToTheModel() throws Exception {
        ViewFilterBinding size = sizeFilter();
        SizeFilterViewModel model = size.mViewModel;

        // Text set while the field has no focus is committed at once, as the field promises
        size.secondEdit.setCommittedText("7");
        // Checked with no idle, so the commit must happen synchronously inside setCommittedText.
        assertEquals("7", model.getMinValue().toString());
    }

    /** The size filter's row, bound as the filters list binds it. */
    private ViewFilterBinding sizeFilter() throws Exception {
        CriteriaGroup criteria = new CriteriaGroup(host);
        // Entering the page fills the criteria's filter list.
        criteria.onPageEnter(null);
        SizeFilterViewModel model = null;
        // Keeps the last SizeFilterViewModel found; if there is none, model stays null and the
        // layout gets null.
        for (Object item : criteria.getFilters().getItems())
            if (item instanceof SizeFilterViewModel)
                model = (SizeFilterViewModel) item;
        // The filters list shows it in a SpinnerFilterLayout, which also gives the spinners their units.
        SpinnerFilterLayout layout = new SpinnerFilterLayout(host);
        layout.setViewModel(model);
        // The layout creates its own binding and keeps it in the field "binding", read here by
        // reflection.
        Field field = SpinnerFilterLayout.class.getDeclaredField("binding");
        field.setAccessible(true);
        ViewFilterBinding size = (ViewFilterBinding) field.get(layout);
        // Runs the pending binding pass, so the views already show the model's values when the row
        // is returned.
        idle();
        return size;
    }

    @Test
    public void duplicateRowsShowTheFilesAndTakeExpandAndSelection() throws Exception {
        // Two files with the same four bytes are expected to form one duplicate group.
        ScanViewModel scan = search("same", "same");
        ResultGroup group = scan.getGroups().get(0);
        ItemViewModel item = group.getItems().get(0);
        DuplicateGroupBinding groupRow = DataBindingUtil.inflate(inflater, R.layout.view_duplicate_group, null, false);
        DuplicateItemBinding itemRow = DataBindingUtil.inflate(inflater, R.layout.view_duplicate_item, null, false);
        groupRow.setModel(group);
        itemRow.setModel(item);
        idle();
        assertEquals(group.getTitle(), groupRow.subtitleText.getText().toString());
        assertEquals(item.getName(), itemRow.nameText.getText().toString());

        boolean expanded = group.isExpanded();
        // Both clicks are handled synchronously, so the asserts need no idle.
        groupRow.toggleButton.performClick();
        itemRow.checkBox.performClick();
        assertEquals(!expanded, group.isExpanded());
        // Holds only if the item starts unchecked.
        assertTrue(item.isChecked());
    }

    @Test
    public void cleaningResultTogglesShowAndTakeTheExpandedParts() {
        CleaningResultDetailedBinding result = DataBindingUtil.inflate(inflater, R.layout.fragment_cleaning_result_detailed, null, false);
        CleaningResultViewModel model = new CleaningResultViewModel(host);
        result.setViewModel(model);
        idle();
        // The detailed layout's binding must also be a CleaningResultBinding; the cast reaches the
        // shared toggle views through that type.
        CleaningResultBinding binding = (CleaningResultBinding) result;
        boolean files = model.isFilesExpanded();
        model.setFilesExpanded(!files);
        idle();
        assertEquals(!files, binding.sortToggle.isChecked());

        boolean summary = model.isSummaryExpanded();
        binding.detailToggle.performClick();
        assertEquals(!summary, model.isSummaryExpanded());
    }

    @Test
    public void locationPageShowsItsRowsAndARowClickRemovesIt() throws Exception {
        LocationCriterion locations = new LocationCriterion(host);
        // Entering the page fills the items; the test needs at least one, at index 0.
        locations.onPageEnter(null);
        FragmentLocationBinding page = DataBindingUtil.inflate(inflater, R.layout.fragment_location, null, false);
        page.setModel(locations);
        ViewLocationBinding row = DataBindingUtil.inflate(inflater, R.layout.view_location, null, false);
        row.setViewModel(locations.getItems().get(0));
        idle();
        assertEquals(locations.getSubtitle(), page.titleText.getText().toString());
        // texts() joins the text of every TextView in the row, so the path may appear in any
        // child.
        assertTrue(texts(row.getRoot()).contains(locations.getItems().get(0).getPath()));

        int count = locations.getItems().size();
        row.getRoot().performClick();
        // The removal arrives asynchronously and must leave exactly one row fewer.
        waitFor(() -> locations.getItems().size() == count - 1);
    }

    /** Writes one .jpg file per content in the storage root, searches it and returns the results page's model. */
    private ScanViewModel search(String... contents) throws Exception {
        CleanerService cleaner = ((App) host.getApplication()).getService(ModelLocator.class).getModel(CleanerService.class);
        // Files go into a "Pictures" folder under the internal storage location the cleaner
        // reports.
        File folder = new File(cleaner.getStorageLocation(StorageType.INTERNAL_STORAGE).getPath(), "Pictures");
        folder.mkdirs();
        // For example, search("same", "same") writes photo0.jpg and photo1.jpg, each holding the
        // bytes of "same".
        for (int i = 0; i < contents.length; i++)
            try (FileOutputStream out = new FileOutputStream(new File(folder, "photo" + i + ".jpg"))) {
                out.write(contents[i].getBytes("UTF-8"));
            }
        // The presenter and scan model enter their pages before the search starts, so they are
        // listening when results arrive.
        ResultsPresenter presenter = new ResultsPresenter(host);
        presenter.onPageEnter(null);
        ScanViewModel scan = new ScanViewModel(host);
        scan.onPageEnter(null);
        LocationCriterion locations = new LocationCriterion(host);
        locations.onPageEnter(null);
        locations.addInternalStorage();
        // Lets the added location be processed before the search starts.
        idle();
        locations.startSearch();
        // Returns once the presenter has switched to the search-result subview, meaning results
        // were delivered.
        waitFor(() -> presenter.getSubview() == NavigationArgs.SEARCH_RESULT);
        return scan;
    }

    /** The texts of a view and of all views inside it, one a line. */
    private static String texts(View view) {
        // A TextView ends the walk; for a root holding TextViews "a" and "b" the result is
        // "a\nb\n".
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Views that are neither TextViews nor ViewGroups contribute nothing.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper, including posted binding passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the event bus (it polls every 50 ms) has delivered what the condition waits for. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20-second deadline measured in wall-clock milliseconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Checked before each wait, so the test fails with "timed out" once the deadline
            // passes and the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads and the event bus time to post their work; idle()
            // then runs it on the main looper.
            Thread.sleep(10);
            idle();
        }
    }
}
