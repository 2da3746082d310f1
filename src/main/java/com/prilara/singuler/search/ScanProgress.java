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
    private int duplicateCount;

    private Exception error;

    private int fileCount;

    private List<FileGroup> items;

    private int matchCount;

    private int skippedCount;

    private ScanState state;

    /**
     * Initializes a new instance of the {@link ScanProgress} class.
     */
	public ScanProgress() {
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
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

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    /**
     * Number of duplicate files so far.
     * @return Number of duplicate files so far.
     */
    public int getDuplicateCount() {
        return duplicateCount;
    }

    public void setDuplicateCount(int duplicateCount) {
        this.duplicateCount = duplicateCount;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    public void setSkippedCount(int skippedCount) {
        this.skippedCount = skippedCount;
    }
}
