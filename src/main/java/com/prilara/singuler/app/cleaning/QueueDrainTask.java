/*
 * Runs ThumbnailQueue.processQueue on the thread that enqueue starts. That call loops forever, so
 * the thread never ends.
 */
package com.prilara.singuler.app.cleaning;

class QueueDrainTask implements Runnable {
    final ItemViewModel.ThumbnailQueue queue;

    QueueDrainTask(ItemViewModel.ThumbnailQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.processQueue();
    }
}
