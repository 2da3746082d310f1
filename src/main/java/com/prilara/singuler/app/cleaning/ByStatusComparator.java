package com.prilara.singuler.app.cleaning;

import java.util.Comparator;

class ByStatusComparator implements Comparator<CleaningItemViewModel> {

    final CleaningResultViewModel owner;

    ByStatusComparator(CleaningResultViewModel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(CleaningItemViewModel lhs, CleaningItemViewModel rhs) {

        // Compares the status text (getStatusText) as strings, character by character.
        return lhs.getStatusText().compareTo(rhs.getStatusText());
    }
}
