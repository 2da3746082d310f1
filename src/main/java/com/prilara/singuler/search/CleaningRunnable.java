package com.prilara.singuler.search;

import java.util.List;

/**
 * Runs a specific task inside an asynchronous task.
 */
class CleaningRunnable implements Runnable {
    final ScanController task;

    /**
     * Initializes a new instance of the {@link CleaningRunnable} class with the specified
     * asynchronous task.
     * @param task The asynchronous task.
     */
    CleaningRunnable(ScanController task) {
        this.task = task;
    }

    /**
     * Runs the cleaning and posts the completion event.
     */
    @Override
    public void run() {
        // Any Exception becomes a report carrying that error, so the state is always reset and the
        // completion event always posted.
        CleanupReport results;
        try {
            List<String> folders = task.getSelectedIds();
            ProgressListener<CleanupProgress> progressHandler = new CleaningProgressForwarder(this);
            CancellationToken token = task.activeTask.createToken();
            results = task.worker.clean(folders, progressHandler, token);
        } catch (Exception e) {
            results = new CleanupReport();
            results.setError(e);
        }
        // Results go into the snapshot before the state reset and the post, so a listener reacting
        // to the event finds them there.
        task.snapshot.setResults(results);
        task.state = Operation.NONE;
        ReportHolder event = new ReportHolder(results);
        task.postCleaningCompleted(event);
    }
}
