/*
 * Runs one search through the owner's runner over the snapshot's storages, forwarding progress
 * through a ResultForwarder. The result is stored in the snapshot, the owner state is set to NONE,
 * completion is shown, and a ResultEvent is posted.
 */
package com.prilara.singuler.search;

import java.util.List;

class SearchTask implements Runnable {

    final ScanController owner;

    final List filters;
    final List comparisons;

    SearchTask(ScanController owner, List filters, List comparisons) {
        this.owner = owner;
        this.filters = filters;
        this.comparisons = comparisons;
    }

    @Override
    public void run() {
        SearchNotifier.showSearching(this.owner.serviceLocator);

        ScanProgress result;

        try {
            result = this.owner.runner.search(
                this.owner.snapshot.getStorages(),
                this.filters,
                this.comparisons,
                new ResultForwarder(this),
                this.owner.activeTask.createToken()
            );
        } catch (Exception ex) {
            // An exception becomes a ScanProgress that carries the error, so the completion steps
            // below still run.
            result = new ScanProgress();

            result.setError(ex);
        }

        this.owner.snapshot.setProgress(result);

        this.owner.state = Operation.NONE;

        SearchNotifier.showCompleted(this.owner.serviceLocator);

        ResultEvent event = new ResultEvent(result);

        this.owner.postSearchCompleted(event);
    }

}
