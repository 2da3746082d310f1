package com.prilara.singuler.search;

import java.util.List;

class LargestChooser implements SelectionManager.IndexChooser {

    final SelectionManager manager;

    LargestChooser(SelectionManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the largest size. Because of >=, the last of any ties wins. Returns -1 only for
     * an empty list.
     */
    @Override
    public int chooseIndex(List<SearchItem> list) {

        int index = -1;
        Long max = Long.MAX_VALUE;
        int len = list.size();

        for (int i = 0; i < len; ++i) {

            Long size = list.get(i).getSize();
            if (index == -1 || size >= max) {

                index = i;
                max = size;
            }
        }

        return index;
    }
}
