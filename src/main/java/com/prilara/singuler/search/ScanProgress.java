package com.prilara.singuler.search;

import java.util.List;

/**
 * Information about a search progress.
 */
public class ScanProgress {
    /**
     * A mutable holder with no synchronization. Counts start at zero, and items, error and state
     * start null until set.
     */
    private int scannedCount;

    private Exception error;

    private int duplicateCount;

    private List<FileGroup> items;

    private int sortedCount;

    private int matchedCount;

    private ScanState state;

    /**
     * Initializes a new instance of the {@link ScanProgress} class.
     */
	public ScanProgress() {
    }

    public int getDuplicateCount() {
        return duplicateCount;
    }

    public void setDuplicateCount(int duplicateCount) {
        this.duplicateCount = duplicateCount;
    }

    public void setState(ScanState state) {
        this.state = state;
    }

    public ScanState getState() {
        return state;
    }

    /**
     * Error that occurred during search operation, or null if no error occurred.
     * @return Error that occurred during search operation, or null if no error occurred.
     */
    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    /**
     * Returns the stored list itself, so the caller shares it with this object.
     */
    public List<FileGroup> getItems() {
        return items;
    }

    public void setItems(List<FileGroup> items) {
        this.items = items;
    }

    public int getSortedCount() {
        return sortedCount;
    }

    public void setSortedCount(int sortedCount) {
        this.sortedCount = sortedCount;
    }

    /**
     * Number of files scanned so far.
     * @return Number of files scanned so far.
     */
    public int getScannedCount() {
        return scannedCount;
    }

    public void setScannedCount(int scannedCount) {
        this.scannedCount = scannedCount;
    }

    public int getMatchedCount() {
        return matchedCount;
    }

    public void setMatchedCount(int matchedCount) {
        this.matchedCount = matchedCount;
    }
}
