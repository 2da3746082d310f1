package com.prilara.singuler.search;

/**
 * Called when an asynchronous task reports progress.
 */
class CleaningProgressForwarder implements ProgressListener<CleanupProgress> {
    final CleaningRunnable task;

    /**
     * Initializes a new instance of the {@link CleaningProgressForwarder} class with the specified
     * asynchronous task.
     * @param task The runnable whose progress is reported.
     */
    CleaningProgressForwarder(CleaningRunnable task) {
        this.task = task;
    }

    /**
     * Called when an asynchronous task reports progress.
     * @param progress The reported progress.
     */
    @Override
    public void onProgress(CleanupProgress progress) {
        // Each progress report is wrapped in a ProgressEvent and handed to the owning controller
        // through the runnable's task field.
        task.task.postCleaningProgress(new ProgressEvent(progress));
    }
}
