/*
 * Runs on the handler's thread once a feedback send returns, moving the owning view model to SENT
 * on success and to FAILED otherwise.
 */
package com.prilara.singuler.app.cleaning;

class FeedbackResultPost implements Runnable {

    final FeedbackSendTask task;
    final boolean sent;

    FeedbackResultPost(FeedbackSendTask task, boolean sent) {
        this.task = task;
        this.sent = sent;
    }

    @Override
    public void run() {
        task.owner.setState(sent
                ? FeedbackViewModel.SendState.SENT
                : FeedbackViewModel.SendState.FAILED);
    }

}
