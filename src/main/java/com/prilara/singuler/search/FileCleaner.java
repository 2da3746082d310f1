/*
 * Deletes files by id through a FileSearcher and gathers a FileResult per id, plus the count and
 * bytes deleted, into a CleanupReport. clean takes the ids in order and sends progress through the
 * nested ProgressThrottle. The cleaning flag makes a reentrant call throw while a run is under
 * way. Cancellation is checked after each id.
 */
package com.prilara.singuler.search;

import android.os.OperationCanceledException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class FileCleaner {
    private final FileSearcher fileProvider;
    private boolean cleaning;

    public FileCleaner(FileSearcher fileProvider) {
        if (fileProvider == null) {
            throw new IllegalArgumentException("fileProvider");
        }

        this.fileProvider = fileProvider;
    }

    public CleanupReport clean(List<String> ids, ProgressListener<CleanupProgress> progress, CancellationToken cancellationToken) {
        if (ids == null) {
            throw new IllegalArgumentException("ids");
        }

        if (progress == null) {
            throw new IllegalArgumentException("progress");
        }

        if (cancellationToken == null) {
            throw new IllegalArgumentException("cancellationToken");
        }

        if (cleaning) {
            throw new IllegalStateException("Cleaning is already in progress.");
        }

        cleaning = true;

        try {
            ProgressThrottle progressThrottle = new ProgressThrottle(progress);

            int totalItems = ids.size();
            long size = 0;
            int itemCount = 0;
            List<FileResult> results = new ArrayList<FileResult>();

            for (String id : ids) {
                FileItem file = fileProvider.getFileById(id);
                FileResult result;

                if (file != null) {
                    long fileSize = file.getSize();

                    try {
                        fileProvider.deleteFile(file);

                        size += fileSize;
                        ++itemCount;
                        result = new FileResult(file.getPath());
                        // Progress is reported only after a successful delete.
                        progressThrottle.report(itemCount, totalItems, size);
                    }
                    catch (Exception ex) {
                        // A failed delete records the exception message, leaves the totals
                        // unchanged, and moves on to the next id.
                        result = new FileResult(file.getPath(), ex.getMessage());
                    }
                }
                else {
                    result = new FileResult(id, "File not found.");
                }

                results.add(result);
                // Checked after the result is added, so a cancelled report still lists the id just
                // handled: cancelling during the 3rd of 5 ids gives 3 results.
                if (cancellationToken.isCancelled()) {
                    CleanupReport report = new CleanupReport(results, itemCount, size);
                    report.setError(new OperationCanceledException());
                    return report;
                }
            }

            // This final report goes through the same throttle, so it is forwarded only if more
            // than 500 ms have passed since the last forwarded one.
            progressThrottle.report(itemCount, totalItems, size);

            return new CleanupReport(results, itemCount, size);
        }
        finally {
            // Cleared in finally, so an exception or the early cancelled return still allows a
            // later call.
            cleaning = false;
        }
    }

    public boolean getCleaning() {
        return cleaning;
    }

    /**
     * Forwards progress to the listener at most once every 500 milliseconds.
     */
    class ProgressThrottle {
        private final ProgressListener<CleanupProgress> progressListener;
        /**
         * Starting at epoch zero lets the first report pass the 500 ms check.
         */
        private Date lastReport = new Date(0);

        public ProgressThrottle(ProgressListener<CleanupProgress> progressListener) {
            if (progressListener == null) {
                throw new IllegalArgumentException("progress");
            }

            this.progressListener = progressListener;
        }

        public void report(int totalChecked, int totalItems, long totalSize) {
            Date now = new Date();

            // The test is strictly greater than, so a report exactly 500 ms later is skipped.
            if (now.getTime() - lastReport.getTime() > 500) {
                progressListener.onProgress(new CleanupProgress(totalChecked, totalItems, totalSize));
                lastReport = now;
            }
        }
    }
}
