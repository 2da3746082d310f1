/*
 * Runnable that, when run, passes a stored search request to the search method of the owning
 * DuplicateFinder's fileProvider.
 */
package com.prilara.singuler.search;

import java.util.EnumSet;
import java.util.List;

class CleanupTask implements Runnable {
    final DuplicateFinder owner;
    final List locations;
    final List filters;
    final EnumSet attributes;
    final CancellationToken cancellationToken;

    /**
     * The arguments are stored as given, without null checks or copies, so changes made to these
     * lists before run are seen by the search.
     */
    CleanupTask(DuplicateFinder owner, List locations, List filters, EnumSet attributes, CancellationToken cancellationToken) {
        this.owner = owner;
        this.locations = locations;
        this.filters = filters;
        this.attributes = attributes;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public void run() {
        owner.fileProvider.search(locations, filters, attributes, cancellationToken);
    }
}
