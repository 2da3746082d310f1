/*
 * Keeps the page's list of search locations as a mirror of the cleaner service's locations.
 * Adding, removing and clearing go only to the service. The list itself changes only in
 * onLocationAdded, onLocationRemoved and loadItems, and the listeners subscribed on page entry are
 * built with this object. After each list change, refresh recomputes the hint, subtitle, empty and
 * has-items properties, and a notification is raised only for values that changed.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.dialog.DialogActionListener;
import com.prilara.singuler.app.activity.dialog.DialogAlignment;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.SpaceInfo;
import com.prilara.singuler.search.ItemType;
import com.prilara.singuler.search.LocationHolder;
import com.prilara.singuler.search.StorageType;

import java.util.List;

public class LocationCriterion extends AbstractSearchViewModel implements DialogActionListener {

    /**
     * Display state derived by refresh from the size of items; each field has a setter that
     * notifies its own property code.
     */
    private boolean empty;
    private String hint;
    private boolean hasItems;
    private String subtitle;

    /**
     * Kept with folders ahead of files; loadItems clears and refills this same list rather than
     * replacing it.
     */
    private final ObservableList<LocationViewModel> items = new ObservableArrayList<>();

    public LocationCriterion(HostProvider viewProvider) {
        super(viewProvider);
    }

    /**
     * A null location is ignored. Otherwise the location goes to the service, and items gains an
     * entry only when onLocationAdded runs.
     */
    private void addLocation(Bounds location) {
        if (location == null)
            return;

        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.add(location);
    }

    void onLocationAdded(final Object sender, LocationHolder args) {
        final Bounds location = args.getLocation();

        CleanerService cleaner = getModel(CleanerService.class);
        // Each entry is built with the service's parent of the location, plus folder size info for
        // folders only; files get null info.
        Bounds other = cleaner.getParent(location);
        SpaceInfo otherInfo = (location.getType() == ItemType.FOLDER ? cleaner.getFolderInfo(location) : null);

        LocationViewModel viewModel = new LocationViewModel(getViewContext(), this, location, other, otherInfo);

        insertItem(viewModel);

        refresh();
    }

    public boolean hasItems() {
        return hasItems;
    }

    public boolean isEmpty() {
        return empty;
    }

    private void setHint(String value) {
        if (this.hint != value) {
            this.hint = value;
            notifyPropertyChanged(17);
        }
    }

    public String getHint() {
        return hint;
    }

    /**
     * Rebuilds the list from the given locations through insertItem, so folders still come before
     * files whatever the input order, then refreshes once.
     */
    private void loadItems(List<Bounds> locations) {
        items.clear();

        CleanerService cleaner = getModel(CleanerService.class);
        for (Bounds location : locations) {
            Bounds other = cleaner.getParent(location);
            SpaceInfo otherInfo = (location.getType() == ItemType.FOLDER ? cleaner.getFolderInfo(location) : null);
            LocationViewModel viewModel = new LocationViewModel(getViewContext(), this, location, other, otherInfo);
            insertItem(viewModel);
        }

        refresh();
    }

    private void setHasItems(boolean value) {
        if (this.hasItems != value) {
            this.hasItems = value;
            notifyPropertyChanged(45);
        }
    }

    public ObservableList<LocationViewModel> getItems() {
        return items;
    }

    // Folders are kept ahead of files
    private void insertItem(LocationViewModel viewModel) {
        // Example: with items [folder A, file X, file Y], a new folder B stops the scan at X,
        // index 1, giving [A, B, X, Y]. New folders follow older folders, and files always go to
        // the end.
        if (viewModel.getLocation().getType() == ItemType.FOLDER) {
            int index = 0;
            for (LocationViewModel item : items) {
                if (item.getLocation().getType() == ItemType.FILE)
                    break;
                index ++;
            }

            items.add(index, viewModel);
        } else {
            items.add(viewModel);
        }
    }

    final void onLocationRemoved(final Object sender, LocationHolder args) {
        // Walks backwards so that removing an entry does not shift indexes still to be visited.
        // Every entry equal to the location is removed, and the list is refreshed even when
        // nothing matched.
        int count = items.size();
        Bounds location = args.getLocation();
        for (int index=count-1; index>=0; --index) {
            LocationViewModel item = items.get(index);
            if (item.getLocation().equals(location)) {
                items.remove(index);
            }
        }
        refresh();
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    private void setSubtitle(String value) {
        if (this.subtitle != value) {
            this.subtitle = value;
            notifyPropertyChanged(82);
        }
    }

    private void setEmpty(boolean value) {
        if (this.empty != value) {
            this.empty = value;
            notifyPropertyChanged(63);
        }
    }

    private void onFolderChosen(final Object sender) {
        // Null or non-Bounds data is ignored.
        if (sender instanceof Bounds) {
            CleanerService cleaner = getModel(CleanerService.class);
            cleaner.add((Bounds) sender);
        }
    }

    private void onClearConfirmed(final Object sender) {
        // Only a Boolean true clears all locations; false, null or any other data does nothing.
        if (sender instanceof Boolean) {
            boolean result = (Boolean)sender;
            if (result) {
                getModel(CleanerService.class).clearAll();
            }
        }
    }

    private void subscribeEvents() {
        subscribe(CleanerService.class, 262145, new LocationAddedListener(this));
        subscribe(CleanerService.class, 262146, new LocationRemovedListener(this));
    }

    /**
     * Both steps read only items, so the list must be fully changed before this runs.
     */
    private void refresh() {
        updateHints();
        updateHasItems();
    }

    private void updateHasItems() {
        setHasItems(this.items.size() > 0);
    }

    private void updateHints() {
        boolean empty;
        // An empty list shows the add hint and the nothing-selected subtitle; any entry clears
        // both to empty strings.
        if (this.items.size() == 0) {
            setHint(getString(R.string.location_add_hint));
            setSubtitle(getString(R.string.location_nothing_selected));
            empty = true;
        } else {
            setHint("");
            setSubtitle("");
            empty = false;
        }
        setEmpty(empty);
    }

    /**
     * Asks the service to remove the entry's location. The entry stays in items until
     * onLocationRemoved sees a matching location.
     */
    void removeLocation(LocationViewModel item) {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.remove(item.getLocation());
    }

    @Override
    public boolean onDialogAction(DialogType dialogType, int requestCode, Object data) {
        // The request codes match the ones that openFolder and confirmClear pass. Other dialog
        // types or codes return false so other listeners can take them.
        if (dialogType == DialogType.OPEN_FOLDER && requestCode == 0x100) {
            onFolderChosen(data);
            return true;
        }

        if (dialogType == DialogType.CONFIRM_CLEAR && requestCode == 0x101) {
            onClearConfirmed(data);
            return true;
        }

        return false;
    }

    @Override
    public void onPageDestroy() {
        unsubscribeAll();
    }

    @Override
    public void onPageEnter(Object arguments) {
        subscribeEvents();
        loadItems(getModel(CleanerService.class).getLocations());
    }

    public void addExternalStorage() {
        // A null root, returned when the service has no location for that storage type, adds
        // nothing.
        Bounds root = getModel(CleanerService.class).getStorageLocation(StorageType.EXTERNAL_STORAGE);
        if (root != null) {
            addLocation(root);
        }
    }

    public void addInternalStorage() {
        Bounds root = getModel(CleanerService.class).getStorageLocation(StorageType.INTERNAL_STORAGE);
        if (root != null)
            addLocation(root);
    }

    public void openFolder() {
        showMessage(DialogType.OPEN_FOLDER, DialogAlignment.DEFAULT, 0x100, null);
    }

    public void confirmClear() {
        showMessage(DialogType.CONFIRM_CLEAR, DialogAlignment.DEFAULT, 0x101, null);
    }

    public void openSettings() {
        navigate(Page.SETTINGS, null);
    }
}
