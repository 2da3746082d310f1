package com.prilara.singuler.search;

import java.util.List;

class SmallestChooser implements SelectionManager.IndexChooser {

    final SelectionManager manager;

    SmallestChooser(SelectionManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the index of the smallest size, taking the first one on ties. Returns -1 for an
     * empty list or when every size equals Long.MAX_VALUE.
     */
    @Override
    public int chooseIndex(List<SearchItem> list) {
        Long min = Long.MAX_VALUE;
        int index = -1;
        int len = list.size();

        for (int i = 0; i < len; ++i) {

            Long size = list.get(i).getSize();
            if (size < min) {

                index = i;
                min = size;
            }
        }

        return index;
    }
}
