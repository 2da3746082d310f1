package com.prilara.singuler.app.cleaning;

import java.util.Comparator;

class ByKeyComparator implements Comparator<CleaningItemViewModel> {

    final CleaningResultViewModel owner;

    ByKeyComparator(CleaningResultViewModel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(CleaningItemViewModel lhs, CleaningItemViewModel rhs) {

        // Compares the size text as strings, character by character, not as numbers.
        return lhs.getSizeText().compareTo(rhs.getSizeText());
    }
}
