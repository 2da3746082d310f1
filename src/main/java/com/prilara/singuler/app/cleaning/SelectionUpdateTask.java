/*
 * Posted by ScanViewModel.scheduleUpdate. It recomputes the selection summary, then clears
 * updatePending so the next change schedules a new run.
 */
package com.prilara.singuler.app.cleaning;

class SelectionUpdateTask implements Runnable {
    final ScanViewModel owner;

    SelectionUpdateTask(ScanViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recomputeSelection();
        owner.updatePending = false;
    }
}
