package com.prilara.singuler.search;

/**
 * Runs a specific task inside an asynchronous task.
 */
class RefreshRunnable implements Runnable {
    final ScanController task;

    /**
     * Initializes a new instance of the {@link RefreshRunnable} class with the specified
     * asynchronous task.
     * @param task The asynchronous task.
     */
	RefreshRunnable(ScanController task) {
        this.task = task;
    }

    /**
     * Runs the refresh and posts the result.
     */
    @Override
    public void run() {
        ScanResult results;
        try {
            ScanProgress progress = task.snapshot.getProgress();
            // Resumes from the snapshot's progress and item index. On failure the setter is
            // skipped, so the snapshot keeps its earlier progress.
            results = task.runner.continueSearch(progress, task.itemIndex, task.activeTask.createToken());
            task.snapshot.setProgress(results.getProgress());
        } catch (Exception e) {
            results = new ScanResult();
            results.setError(e);
        }
        // The state resets before the result is posted, on success and failure alike.
        task.state = Operation.NONE;
        CompletionResult event = new CompletionResult(results);
        task.postRefreshCompleted(event);
    }
}
