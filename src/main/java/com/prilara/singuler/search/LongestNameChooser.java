/*
 * Picks the index of the item whose display name, taken from the manager, is longest; among equal
 * lengths the lexicographically greatest name wins, and the first of identical names is kept.
 * Returns -1 for an empty list.
 */
package com.prilara.singuler.search;

import java.util.List;

class LongestNameChooser implements SelectionManager.IndexChooser {

    final SelectionManager manager;

    LongestNameChooser(SelectionManager manager) {
        this.manager = manager;
    }

    @Override
    public int chooseIndex(List<SearchItem> list) {
        int index = -1;
        int max = Integer.MIN_VALUE;
        String name = null;
        int size = list.size();

        for (int i = 0; i < size; ++i) {

            SearchItem info = list.get(i);
            String innerName = manager.displayName(info);
            int length = innerName.length();

            if (length <= max) {
                // Example: names ab then cd, both length 2: ab.compareTo(cd) is negative, so cd
                // replaces ab.
                if (length != max || name != null && name.compareTo(innerName) >= 0)
                    continue;
            }

            index = i;
            max = length;
            name = innerName;
        }

        return index;
    }
}
