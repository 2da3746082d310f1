package com.prilara.singuler.search;

import java.util.EnumSet;
import java.util.List;

/**
 * Captures its arguments at construction and passes them unchanged to the owner's file provider
 * search on whatever thread runs it.
 */
class CleanupTask implements Runnable {
    final DuplicateFinder owner;
    final List ids;
    final List groups;
    final EnumSet options;
    final CancellationToken cancellationToken;

    CleanupTask(DuplicateFinder owner, List ids, List groups, EnumSet options, CancellationToken cancellationToken) {
        this.owner = owner;
        this.ids = ids;
        this.groups = groups;
        this.options = options;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public void run() {
        owner.fileProvider.search(ids, groups, options, cancellationToken);
    }
}
