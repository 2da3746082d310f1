/*
 * Bundles the outcome of a scan run: a progress snapshot, a completion state and any exception.
 * RefreshRunnable sets only the error when the search throws, leaving progress and state null.
 */
package com.prilara.singuler.search;

public class ScanResult {
    private Exception error;
    private ScanProgress progress;
    private CompletionState state;

    public ScanResult() {

    }

    public Exception getError() {
        return error;
    }

    public void setState(CompletionState state) {
        this.state = state;
    }

    public void setProgress(ScanProgress progress) {
        this.progress = progress;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public ScanProgress getProgress() {
        return progress;
    }

    public CompletionState getState() {
        return state;
    }
}
