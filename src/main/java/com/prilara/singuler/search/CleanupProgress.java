package com.prilara.singuler.search;

/**
 * Progress of a cleaning run: files deleted so far, files to clean and bytes freed so far.
 */
class CleanupProgress {
    private final int filesDone;

    private final int totalFiles;

    private final long bytesDone;

    public CleanupProgress(int filesDone, int totalFiles, long bytesDone) {
        this.filesDone = filesDone;
        this.totalFiles = totalFiles;
        this.bytesDone = bytesDone;
    }

    public int getFilesDone() {
        return filesDone;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    public long getBytesDone() {
        return bytesDone;
    }
}
