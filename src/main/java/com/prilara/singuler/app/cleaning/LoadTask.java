package com.prilara.singuler.app.cleaning;

import android.os.Handler;

import com.prilara.singuler.search.CleanerService;

/**
 * Background loader. The payload is read off the main thread, then LoadFinishTask is posted back
 * through the handler.
 */
class LoadTask implements Runnable {
    final ItemListViewModel owner;
    final CleanerService source;
    final String path;
    final Handler handler;

    LoadTask(ItemListViewModel owner, CleanerService source, String path, Handler handler) {
        this.owner = owner;
        this.source = source;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void run() {
        owner.data = source.loadPayload(path);
        // Posting runs LoadFinishTask on the handler's thread, and only after owner.data has been
        // assigned.
        handler.post(new LoadFinishTask(this));
    }
}
