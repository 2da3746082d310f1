/*
 * Returns the index of the latest date, keeping the first of ties because the test is strict; -1
 * for an empty list.
 */
package com.prilara.singuler.search;

import java.util.Date;
import java.util.List;

class NewestChooser implements SelectionManager.IndexChooser {

    final SelectionManager manager;

    NewestChooser(SelectionManager manager) {
        this.manager = manager;
    }

    @Override
    public int chooseIndex(List<SearchItem> list) {
        int index = -1;
        // Starting at the smallest possible time lets any later first date take the lead.
        Date max = new Date(Long.MIN_VALUE);
        int size = list.size();

        for (int i = 0; i < size; ++i) {

            Date date = list.get(i).getDate();
            if (date.compareTo(max) > 0) {

                index = i;
                max = date;
            }
        }

        return index;
    }
}
