package com.prilara.singuler.search;

/**
 * Read-only view of a ScanTask. Holders can check for cancellation but cannot cancel.
 */
class CancellationToken {

    /**
     * Private and never cancelled here, so NONE always reports not cancelled.
     */
    private static final ScanTask DEFAULT_SOURCE = new ScanTask();
    public static final CancellationToken NONE = new CancellationToken();
    private final ScanTask source;

    private CancellationToken() {
        source = DEFAULT_SOURCE;
    }

    CancellationToken(ScanTask source) {
        if (source == null)
            throw new IllegalArgumentException("source");

        this.source = source;
    }

    public boolean isCancelled() {
        return source.isCancelled();
    }

    public void throwIfCancelled() {
        source.throwIfCancelled();
    }
}
