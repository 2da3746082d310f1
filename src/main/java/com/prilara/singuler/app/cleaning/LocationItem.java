/*
 * View model for one entry in the folder chooser, wrapping a non-null Bounds. Its path text comes
 * from the FileComponents file manager, and select() hands the entry back to the owning
 * FolderSelector, which decides whether to browse into it.
 */
package com.prilara.singuler.app.cleaning;

import android.support.annotation.NonNull;

import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.ItemType;
import com.prilara.singuler.files.FileComponents;

public class LocationItem extends ViewModelBase {

    private final Bounds location;
    private final FolderSelector owner;

    public LocationItem(
            @NonNull HostProvider context,
            @NonNull FolderSelector owner,
            @NonNull Bounds location) {

        super(context);

        if (owner == null)
            throw new IllegalArgumentException("owner");

        if (location == null)
            throw new IllegalArgumentException("location");

        this.location = location;
        this.owner = owner;
    }

    /**
     * Used both for display and by LocationComparator when sorting a folder's contents.
     */
    public String getDisplayPath() {

        return getService(FileComponents.class)
                .getFileManager()
                .getDisplayPath(location.getPath());
    }

    public boolean isFolder() {

        return location.getType() == ItemType.FOLDER;
    }

    public Bounds getLocation() {
        return location;
    }

    /**
     * The owner opens folders and root entries and ignores file entries.
     */
    public void select() {
        owner.onItemClicked(this);
    }
}
