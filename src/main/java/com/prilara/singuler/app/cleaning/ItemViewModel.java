/*
 * Binds one SearchItem inside its ResultGroup. Name, date, size and checked state are read
 * straight from the item, and paths are resolved through the FileComponents file manager.
 * Thumbnails load lazily through the shared static ThumbnailQueue. getThumbnail returns a
 * path-based placeholder and enqueues the view model. One background thread drains the queue, asks
 * CleanerService for a thumbnail and posts ThumbnailUpdateTask, which calls setThumbnail. The
 * bitmap is held only weakly, so after it is collected the next getThumbnail call enqueues the
 * item again.
 */
package com.prilara.singuler.app.cleaning;

import android.graphics.Bitmap;
import android.os.Handler;

import com.prilara.singuler.app.App;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.SearchItem;
import com.prilara.singuler.search.ModelLocator;
import com.prilara.singuler.files.FileComponents;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ItemViewModel extends ViewModelBase {

    /**
     * A static field shared by every item. new Handler() in its constructor binds to the looper of
     * the thread that initializes this class, and thumbnail updates are posted there.
     */
    private static final ThumbnailQueue thumbnailQueue = new ThumbnailQueue();

    private ResultActions detail;
    private final ResultGroup group;
    private final SearchItem entry;
    private String cachedPath;
    private WeakReference<Bitmap> thumbnailRef;

    /**
     * Delays and throttles thumbnail loading. An item is loaded only after it has waited
     * delayMillis, and the queue keeps at most maxQueued entries, dropping the oldest ones.
     */
    static class ThumbnailQueue {

        private boolean started;
        private Handler handler;
        private Queue<QueuedItem> pending;
        /**
         * delayMillis is both the idle poll interval and the minimum wait before an item loads.
         * thumbnailSize is the size argument passed to CleanerService.getThumbnail.
         */
        private final int delayMillis = 500;
        private int maxQueued = 20;
        private final int thumbnailSize = 50;

        public ThumbnailQueue() {
            this.handler = new Handler();
            // Items are added on the main thread and taken on the drain thread.
            this.pending = new ConcurrentLinkedQueue<>();
        }

        // loads thumbnails of items queued for at least delayMillis, dropping the oldest on overflow
        public void processQueue() {
            // The loop never exits. Interruptions are swallowed, and any exception is printed
            // before the next pass, so a failed item is skipped and the queue keeps running.
            for (; ; ) {
                try {
                    if (pending.size() == 0) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(delayMillis);
                        } catch (InterruptedException ex1) {
                        }
                        continue;
                    }

                    // Trimming removes from the head, which holds the oldest entries. With 25
                    // queued items, the 5 oldest are dropped and their thumbnails are never loaded
                    // from this pass.
                    while (pending.size() > maxQueued)
                        pending.poll();

                    // Only the head is peeked and left in place until it is old enough, so newer
                    // entries wait behind it in order.
                    QueuedItem i = pending.peek();
                    long deltaMillis = new Date().getTime() - i.getQueuedAt().getTime();

                    if (deltaMillis < delayMillis) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(deltaMillis);
                        } catch (InterruptedException ex1) {
                        }
                        continue;
                    }

                    // The head is removed only after its age check passes. The item is then loaded
                    // by its getName value, which is the SearchItem id.
                    pending.poll();

                    ItemViewModel item = i.getItem();
                    App app = App.getInstance();
                    CleanerService c = app.getService(ModelLocator.class).getModel(CleanerService.class);
                    Bitmap thumbnail = c.getThumbnail(item.getName(), thumbnailSize);
                    handler.post(new ThumbnailUpdateTask(this, item, thumbnail));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * The method is synchronized so concurrent callers see one started flag, and only one
         * drain thread is created. That thread is never shut down. Duplicate entries are not
         * filtered, so repeated getThumbnail calls queue the same item several times.
         */
        public synchronized void enqueue(ItemViewModel itemVm) {
            if (itemVm == null)
                throw new IllegalArgumentException("itemVm");

            pending.add(new QueuedItem(itemVm));

            if (!started) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new QueueDrainTask(this));
                started = true;
            }
        }

        class QueuedItem {
            private final ItemViewModel item;
            private final Date queuedAt;

            public QueuedItem(ItemViewModel item) {
                this.item = item;
                this.queuedAt = new Date();
            }

            public ItemViewModel getItem() {
                return item;
            }

            public Date getQueuedAt() {
                return queuedAt;
            }
        }
    }

    public ItemViewModel(HostProvider source, ResultGroup groupVm, SearchItem item) {
        super(source);

        if (groupVm == null)
            throw new IllegalArgumentException("groupVm");

        if (item == null)
            throw new IllegalArgumentException("item");

        entry = item;
        group = groupVm;
    }

    private String resolvePath(SearchItem item) {
        return getService(FileComponents.class).getFileManager().getFileName(item.getPath());
    }

    /**
     * The identity check skips the notification when the same bitmap is posted again. Any other
     * bitmap, including null, replaces the reference and raises property change 26.
     */
    void setThumbnail(Bitmap bitmap) {
        if (thumbnailRef != null && thumbnailRef.get() == bitmap)
            return;
        thumbnailRef = new WeakReference<Bitmap>(bitmap);
        notifyPropertyChanged(26);
    }

    /**
     * The checked state lives in the SearchItem. This method only forwards the change to the
     * group, then raises property change 72. Setting the current state again does nothing.
     */
    public void setSelected(boolean selected) {
        if (isChecked() == selected)
            return;
        group.notifyItemSelected(this, selected);
        notifyPropertyChanged(72);
    }

    public Date getDate() {
        return entry.getDate();
    }

    /**
     * getName returns the item id. The thumbnail loader and ScanViewModel.setItemSelected pass it
     * to CleanerService as the item key.
     */
    public String getName() {
        return entry.getId();
    }

    public boolean isChecked() {
        return entry.isSelected();
    }

    /**
     * getDetails and getPath create their values on first use and return the cached object
     * afterwards.
     */
    public ResultActions getDetails() {
        if (detail == null)
            detail = new ResultActions(getViewContext(), entry);
        return detail;
    }

    public String getPath() {
        if (cachedPath == null)
            cachedPath = resolvePath(entry);
        return cachedPath;
    }

    public String getDisplayPath() {
        return getService(FileComponents.class).getFileManager().getDisplayPath(entry.getFolderPath());
    }

    public Long getSize() {
        return entry.getSize();
    }

    /**
     * A live cached bitmap is returned directly. Otherwise the item is queued, and the caller gets
     * the placeholder until setThumbnail notifies a change.
     */
    public Bitmap getThumbnail() {
        if (thumbnailRef != null) {
            Bitmap bitmap = thumbnailRef.get();
            if (bitmap != null)
                return bitmap;
        }
        thumbnailQueue.enqueue(this);
        return getService(FileComponents.class).getThumbnails().getPathThumbnail(getPath());
    }

    public void notifyDetailsChanged() {
        notifyPropertyChanged(30);
    }

    public void toggleChecked() {
        setSelected(!isChecked());
    }
}
