/*
 * Finishes a load on the task's owner: clears its loading flag, refreshes the items when data
 * exists, then sends property-change notifications to bound views.
 */
package com.prilara.singuler.app.cleaning;

class LoadFinishTask implements Runnable {
    final LoadTask task;

    LoadFinishTask(LoadTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        // done processing
        task.owner.loading = false;

        // When data is null, only the refresh and its two notifications are skipped; the last
        // three notifications always run.
        if (task.owner.data != null) {

            // display matching results
            task.owner.refreshItems();
            task.owner.notifyPropertyChanged(24);
            task.owner.notifyPropertyChanged(26);
        }


        task.owner.notifyPropertyChanged(36);
        task.owner.notifyPropertyChanged(60);
        task.owner.notifyPropertyChanged(7);
    }
}
