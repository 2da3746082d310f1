/*
 * Forwards both checks to its source; NONE wraps a private source that nothing in this class
 * cancels, so it never reports cancellation.
 */
package com.prilara.singuler.search;

/**
 * Read-only view of a CancellationSource. Holders can check for cancellation but cannot cancel.
 */
class CancellationToken {

    /**
     * Must stay declared before NONE: static fields initialize in text order, so otherwise NONE
     * would capture a null source.
     */
    private static final CancellationSource DEFAULT_SOURCE = new CancellationSource();
    public static final CancellationToken NONE = new CancellationToken();
    private final CancellationSource source;

    private CancellationToken() {
        source = DEFAULT_SOURCE;
    }

    CancellationToken(CancellationSource source) {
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
