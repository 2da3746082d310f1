/*
 * Keeps a one-way cancel flag behind a private lock; tokens from createToken read it, and once
 * cancel runs the flag stays set.
 */
package com.prilara.singuler.search;

import android.os.OperationCanceledException;

class CancellationSource {

    private final Object lock = new Object();
    private boolean cancelled;

    public void cancel() {

        synchronized (lock) {
            cancelled = true;
        }
    }

    public CancellationToken createToken() {

        synchronized (lock) {
            return new CancellationToken(this);
        }
    }

    public boolean isCancelled() {

        synchronized (lock) {
            return cancelled;
        }
    }

    public void throwIfCancelled() {

        synchronized (lock) {

            // OperationCanceledException from android.os is unchecked, so callers need no throws
            // clause.
            if (cancelled)
                throw new OperationCanceledException();
        }
    }
}
