/*
 * Orders cleaning result items by display path; a null path on either item throws
 * NullPointerException, since String.compareTo is called on or with it.
 */
package com.prilara.singuler.app.cleaning;

import java.util.Comparator;

class ByPathComparator implements Comparator<CleaningItemViewModel> {

    final CleaningResultViewModel owner;

    ByPathComparator(CleaningResultViewModel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(CleaningItemViewModel lhs, CleaningItemViewModel rhs) {
        // Orders by display path using case-sensitive String.compareTo.
        return lhs.getDisplayPath().compareTo(rhs.getDisplayPath());
    }
}
