package com.prilara.singuler.app.cleaning;

import java.util.Comparator;

class ByLabelComparator implements Comparator<CleaningItemViewModel> {

    final CleaningResultViewModel owner;

    ByLabelComparator(CleaningResultViewModel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(CleaningItemViewModel lhs, CleaningItemViewModel rhs) {
        // Orders by display path using case-sensitive String.compareTo.
        return lhs.getDisplayPath().compareTo(rhs.getDisplayPath());
    }
}
