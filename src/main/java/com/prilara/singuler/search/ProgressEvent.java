/*
 * Wraps a non-null CleanupProgress and forwards each getter to it at call time, so values reflect
 * the wrapped object when read, not at construction.
 */
package com.prilara.singuler.search;

public class ProgressEvent {

    private final CleanupProgress progress;

    public ProgressEvent(CleanupProgress progress) {
        if (progress == null)
            throw new IllegalArgumentException("progress");

        this.progress = progress;
    }

    public long getBytesDone() {
        return progress.getBytesDone();
    }

    public int getFilesDone() {
        return progress.getFilesDone();
    }

    public int getTotalFiles() {
        return progress.getTotalFiles();
    }
}
