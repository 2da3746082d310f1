package com.prilara.singuler.search;

import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.service.ServiceLocator;
import java.util.ArrayList;
import java.util.List;

/**
 * A selection manager that is used to set selections on {@link FileGroup} collections.
 */
class SelectionManager {
    private final ServiceLocator serviceLocator;
    private final List<FileGroup> groups;

    SelectionManager(ServiceLocator serviceLocator, List<FileGroup> groups) {
        if(serviceLocator == null)
            throw new IllegalArgumentException("serviceLocator");
        if(groups == null)
            throw new IllegalArgumentException("groups");

        this.groups = groups;
        this.serviceLocator = serviceLocator;
    }

    /**
     * Resolves the name of an item's path through the file components service.
     */
    String displayName(SearchItem item) {
        return serviceLocator.getService(FileComponents.class).getFileManager().getFileName(item.getPath());
    }

    /**
     * Get the number of hash groups that have all files checked.
     * @return Number of fully checked hash groups.
     */
    public int countFullyCheckedGroups() {
        // A group with no items counts as fully checked, because 0 checked equals its size of 0.
        int total = 0;

        for (FileGroup group : groups) {
            List<SearchItem> items = group.getItems();

            int checked = 0;

            for (SearchItem item : items) {
                if (item.isSelected())
                    ++checked;
            }

            if (checked == group.getItems().size())
                ++total;
        }

        return total;
    }

    /**
     * Selects files based on the IDs provided.
     * @param ids Ids of files to be selected.
     * @param selected True to select; otherwise, false to deselect.
     */
    public void selectIds(List<String> ids, boolean selected) {
        if(ids == null)
            throw new IllegalArgumentException("ids");

        // The copy leaves the caller's list unchanged. Each id is removed after its first match,
        // so it selects one item only. An item whose id appears later again is reached only
        // if the id was passed twice.
        ArrayList<String> remainingIds = new ArrayList<String>(ids);
        for (FileGroup group : groups) {
            for (SearchItem item : group.getItems()) {
                int index = remainingIds.indexOf(item.getId());

                if (index != -1) {
                    item.setSelected(selected);
                    remainingIds.remove(index);
                }
            }
        }
    }

    /**
     * Returns a list of selected IDs.
     * @return Returns a list of selected IDs.
     */
    public List<String> getSelectedIds() {
        List<String> selections = new ArrayList<String>();

        for (FileGroup group : groups) {
            for (SearchItem item : group.getItems()) {
                if (item.isSelected())
                    selections.add(item.getId());
            }
        }

        return selections;
    }

    /**
     * Counts the number of selected files.
     * @return Number of selected files.
     */
    public int countSelected() {
        int count = 0;

        for (FileGroup group : groups) {
            for (SearchItem item : group.getItems()) {
                if (item.isSelected())
                    ++count;
            }
        }

        return count;
    }

    public void keepSmallest() {
        applySelection(new SmallestChooser(this));
    }

    public void keepShortestName() {
        applySelection(new ShortestNameChooser(this));
    }

    public void keepOldest() {
        applySelection(new OldestChooser(this));
    }

    public void keepNewest() {
        applySelection(new NewestChooser(this));
    }

    public void keepLongestName() {
        applySelection(new LongestNameChooser(this));
    }

    public void keepLargest() {
        applySelection(new LargestChooser(this));
    }

    public void clearSelection() {
        for (FileGroup group : groups) {
            for (SearchItem item : group.getItems()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * The item at the chosen index is deselected and every other item in the group is selected.
     * For 3 items and index 1, items 0 and 2 become selected. An index at or past the end selects
     * every item.
     */
    private void applySelection(IndexChooser chooser) {
        for (FileGroup group : groups) {
            List<SearchItem> items = group.getItems();

            int totalFiles = items.size();
            int chosen = chooser.chooseIndex(items);

            // Groups for which the chooser returns -1 keep their current selection untouched.
            if(chosen == -1)
                continue;

            // Deselect the chosen item if it is within range.
            if (chosen >= 0 && chosen < totalFiles) {
                items.get(chosen).setSelected(false);
            }

            // When the index is past the end, this loop stops at totalFiles, so every item is
            // selected.
            for (int i = 0; i < chosen && i < totalFiles; ++i) {
                items.get(i).setSelected(true);
            }

            for (int i = chosen + 1; i < totalFiles; ++i) {
                items.get(i).setSelected(true);
            }
        }
    }

    interface IndexChooser {
        /**
         * Chooses the index to be unselected.
         * @param items The hash items.
         * @return Index of the item to be unselected. A value of -1 skips the group entirely.
         */
        int chooseIndex(List<SearchItem> items);
    }
}
