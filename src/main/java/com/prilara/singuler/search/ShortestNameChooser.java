/*
 * Picks the index of the item whose display name, taken from the manager, is shortest; among equal
 * lengths the lexicographically smallest wins, and the last of identical names is kept. Returns -1
 * for an empty list.
 */
package com.prilara.singuler.search;

import java.util.List;

class ShortestNameChooser implements SelectionManager.IndexChooser {

    final SelectionManager manager;

    ShortestNameChooser(SelectionManager manager) {
        this.manager = manager;
    }

    @Override
    public int chooseIndex(List<SearchItem> list) {
        int index = -1;
        int min = Integer.MAX_VALUE;
        String name = null;
        int len = list.size();

        for (int i = 0; i < len; ++i) {

            SearchItem info = list.get(i);
            String innerName = manager.displayName(info);
            int length = innerName.length();

            if (length >= min) {
                // Example: names cd then ab: cd.compareTo(ab) is positive, so ab replaces cd;
                // equal names compare 0 and also replace.
                if (length != min || name != null && name.compareTo(innerName) < 0)
                    continue;
            }

            index = i;
            min = length;
            name = innerName;
        }

        return index;
    }
}
