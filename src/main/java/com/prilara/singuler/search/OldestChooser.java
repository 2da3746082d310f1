/*
 * Returns the index of the earliest date; the <= test lets the last of ties win and always accepts
 * the first item, so -1 only means an empty list.
 */
package com.prilara.singuler.search;

import java.util.Date;
import java.util.List;

class OldestChooser implements SelectionManager.IndexChooser {

    final SelectionManager manager;

    OldestChooser(SelectionManager manager) {
        this.manager = manager;
    }

    @Override
    public int chooseIndex(List<SearchItem> list) {
        int index = -1;
        Date min = new Date(Long.MAX_VALUE);
        int size = list.size();

        for (int i = 0; i < size; ++i) {

            Date date = list.get(i).getDate();
            if (date.compareTo(min) <= 0) {

                index = i;
                min = date;
            }
        }

        return index;
    }
}
