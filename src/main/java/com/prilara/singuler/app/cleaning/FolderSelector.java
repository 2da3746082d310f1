/*
 * Folder-browsing model for picking a location. It starts at the storage roots, steps into a
 * folder when an entry is clicked, and steps back out through navigateUp or the back key. Each
 * setLocation call asks CleanerService for the entries, rebuilds the observable item list, sets an
 * empty-folder message and raises property notices. The current location also serves as the
 * selection, so null means the root list with nothing selected. confirmSelection and
 * clearSelection report the outcome to an optional ValueListener.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.prilara.singuler.R;
import com.prilara.singuler.app.navigation.BackInterceptor;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.ItemType;
import com.prilara.singuler.search.StorageType;
import com.prilara.singuler.files.FileComponents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class FolderSelector extends ViewModelBase implements BackInterceptor {

    /**
     * Current folder, which is also the selection; null means the storage root list is showing.
     */
    private Bounds selected;
    private String message;
    /**
     * Receives the chosen Bounds from confirmSelection, or null from clearSelection; it may be
     * unset, and then nothing is told.
     */
    private ValueListener listener;
    private final ObservableList<LocationItem> items =
            new ObservableArrayList<>();

    public FolderSelector(HostProvider context) {

        super(context);

        // Passing null loads the storage roots as the starting list.
        setLocation(null);
    }

    private void setLocation(Bounds value) {

        // Assigned before the notices below, so bound views that read isSelected or
        // getSelectionLabel see the new location.
        selected = value;

        CleanerService model = getModel(CleanerService.class);
        List<Bounds> data = new ArrayList<>();
        boolean sort = false;

        // Folder contents are sorted; the root list keeps its internal-then-external order.
        if (value != null) {

            // load folder contents
            data = model.getChildren(value);
            sort = true;

        } else {

            // load storage root locations
            Bounds internal = model.getStorageLocation(StorageType.INTERNAL_STORAGE);
            // A storage type that the service cannot resolve comes back null and is left out, so
            // the root list holds zero, one or two entries.
            if (internal != null)
                data.add(internal);

            Bounds external = model.getStorageLocation(StorageType.EXTERNAL_STORAGE);
            if (external != null)
                data.add(external);
        }

        // notify selection changes before loading
        resetState();

        // load contents
        populateItems(data, sort);
        // Set after populating the list so that the message matches it; an empty root list also
        // shows the empty-folder message.
        updateMessage(data);

        // refresh the displayed path after
        refreshDisplay();
    }

    private void updateMessage(List<Bounds> data) {

        // display message when the folder is empty
        setMessage(data.size() == 0 ?
                getString(R.string.open_folder_empty_message) : "");
    }

    /**
     * Clears first and then adds everything in one addAll, so observers of the list see a clear
     * followed by a single insert.
     */
    private void populateItems(List<Bounds> data, boolean sort) {

        items.clear();

        Collection<LocationItem> entries;
        if (sort) {

            // The TreeSet orders folders before files and then by display path, ignoring case. Two
            // entries that the comparator rates equal keep only the first; for example, paths
            // "Docs" and "docs" of the same type yield one entry.
            entries = new TreeSet<>(new LocationComparator(this));

        } else {

            entries = new ArrayList<>();
        }

        // add all children to list
        for (Bounds fileItem : data) {

            entries.add(new LocationItem(getViewContext(), this, fileItem));
        }

        items.addAll(entries);
    }

    private void notifyListener(Object value) {

        if (listener != null)
            listener.accept(value);
    }

    private void resetState() {

        notifyPropertyChanged(8);
        notifyPropertyChanged(32);
    }

    private void refreshDisplay() {

        notifyPropertyChanged(80);
    }

    /**
     * Called back by LocationItem.select. File entries are ignored, and any other entry becomes
     * the new location, which reloads the list.
     */
    void onItemClicked(@NonNull LocationItem item) {

        if (item == null)
            throw new IllegalArgumentException("item");

        Bounds location = item.getLocation();

        if (location != null && location.getType() == ItemType.FILE) {

            // files cannot be browsed into
            return;
        }

        setLocation(location);
    }

    public void setListener(ValueListener listener) {

        this.listener = listener;
    }

    public void setMessage(String value) {

        // Notifies only when the value changes, so repeated identical messages do not trigger
        // extra notices.
        if (this.message != value) {

            this.message = value;
            notifyPropertyChanged(82);
        }
    }

    @Override
    public boolean consumeBack() {

        // While a folder is open, consumes the back press and moves one level up; at the root list
        // it returns false and leaves the press unhandled.
        return navigateUp();
    }

    public void clearSelection() {

        notifyListener(null);
    }

    public boolean isSelected() {

        return selected != null;
    }

    /**
     * At the root list it shows the select prompt; otherwise it shows the file manager's display
     * name for the current folder's path.
     */
    public String getSelectionLabel() {


        if (selected == null) {

            return getString(R.string.open_folder_select);

        } else {

            return getService(FileComponents.class)
                    .getFileManager()
                    .getDisplayName(selected.getPath());
        }
    }

    public ObservableList<LocationItem> getItemList() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Does nothing at the root list, so the listener is only ever handed a non-null folder from
     * here.
     */
    public void confirmSelection() {

        Bounds file = selected;

        if (file == null) {

            return;
        }

        notifyListener(file);
    }

    /**
     * Loads whatever parent CleanerService reports. If getParent returns null, setLocation(null)
     * shows the storage roots again. Returns false only when already at the roots.
     */
    public boolean navigateUp() {

        if (selected != null) {

            // step up to the parent location
            setLocation(getModel(CleanerService.class).getParent(selected));

            return true;
        }

        return false;
    }

}
