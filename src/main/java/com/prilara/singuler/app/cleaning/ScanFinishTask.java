package com.prilara.singuler.app.cleaning;

/**
 * Runs the batched selection recompute, then clears updatePending so that the next change
 * schedules a new one.
 */
class ScanFinishTask implements Runnable {
    final ScanViewModel owner;

    ScanFinishTask(ScanViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recomputeSelection();
        owner.updatePending = false;
    }
}
