package com.prilara.singuler.app.view.views;

import android.os.Handler;

import java.util.TimerTask;

// Runs the task on the handler's thread each time the timer fires.
class PostRunnableTask extends TimerTask {
    final GrantAccessView view;
    final Handler handler;
    final Runnable task;

    PostRunnableTask(GrantAccessView view, Handler handler, Runnable task) {
        this.view = view;
        this.handler = handler;
        this.task = task;
    }

    /**
     * Timer threads are not the UI thread, so the task is handed to the handler's looper thread to
     * run.
     */
    @Override
    public void run() {
        handler.post(task);
    }
}
