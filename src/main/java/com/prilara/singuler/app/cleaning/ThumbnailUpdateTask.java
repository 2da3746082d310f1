/*
 * Carries a thumbnail loaded on the drain thread back to the handler's thread. There it is handed
 * to ItemViewModel.setThumbnail, which notifies bindings only when the bitmap differs from the one
 * it holds.
 */
package com.prilara.singuler.app.cleaning;

import android.graphics.Bitmap;

class ThumbnailUpdateTask implements Runnable {
    final ItemViewModel.ThumbnailQueue queue;
    final ItemViewModel item;
    final Bitmap bitmap;

    ThumbnailUpdateTask(ItemViewModel.ThumbnailQueue queue, ItemViewModel item, Bitmap bitmap) {
        this.queue = queue;
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        item.setThumbnail(bitmap);
    }
}
