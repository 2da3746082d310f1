/*
 * Orders folder-chooser entries so that folders come before files, and then by display path
 * ignoring case.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ItemType;

import java.util.Comparator;

class LocationComparator implements Comparator<LocationItem> {

    final FolderSelector owner;

    LocationComparator(FolderSelector owner) {
        this.owner = owner;
    }

    @Override
    public int compare(LocationItem left, LocationItem right) {

        ItemType leftType = left.getLocation().getType();
        ItemType rightType = right.getLocation().getType();

        // Mixed types are decided by type alone. Same types, or types other than FOLDER and FILE,
        // fall through to the path comparison. For example, a folder "b" sorts before a file
        // "A.txt", while "a.txt" sorts before "B.txt".
        if (leftType == ItemType.FOLDER && rightType == ItemType.FILE)
            return -1;

        if (leftType == ItemType.FILE && rightType == ItemType.FOLDER)
            return 1;

        String leftPath = left.getDisplayPath();
        String rightPath = right.getDisplayPath();

        return leftPath.compareToIgnoreCase(rightPath);
    }
}
