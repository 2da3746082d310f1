/*
 * Shows the payload loaded for one path. The constructor submits a LoadTask to a single background
 * thread; the task stores a ScreenshotPayload in data and posts LoadFinishTask to the main looper.
 * refreshItems turns the payload's metadata entries into FileDetailViewModel rows. hasData,
 * isLoading and isEmptyState report whether a bitmap or any entries arrived. loading starts true,
 * and nothing in this class clears it.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.os.Looper;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.ScreenshotPayload;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.MetadataEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ItemListViewModel extends BaseActionItem {

    private String path;
    ScreenshotPayload data;
    private ObservableArrayList<FileDetailViewModel> items;
    /**
     * Package-private, like data, so code outside this class can update both after loading
     * finishes.
     */
    boolean loading = true;

    public ItemListViewModel(HostProvider source, String result, String entry) {
        super(source);

        if (entry == null || entry.equals(""))
            throw new IllegalArgumentException("path");

        items = new ObservableArrayList<>();
        path = entry;

        // result is the path handed to the loader, while entry is only kept for getDisplayPath.
        // The handler is bound to the main looper, so the finish task runs on the UI thread.
        CleanerService cleaner = getModel(CleanerService.class);
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new LoadTask(this, cleaner, result, handler));
        // shutdown lets the executor's thread end once the single task finishes; the submitted
        // task still runs.
        executor.shutdown();
    }

    /**
     * The list is cleared first, so a missing payload or entry list leaves it empty rather than
     * showing old rows. The rows are built in a separate list and added with one addAll.
     */
    final void refreshItems() {

        items.clear();

        if (data == null)
            return;

        List<MetadataEntry> list = data.getElements();

        if (list == null)
            return;

        List<FileDetailViewModel> vms = new ArrayList<>();

        for (MetadataEntry f : list)
            vms.add(new FileDetailViewModel(getViewContext(), f));

        items.addAll(vms);
    }

    @Override
    public void execute() {
    }

    public ObservableArrayList<FileDetailViewModel> getItems() {
        return items;
    }

    /**
     * Once loading is false, data is expected to be non-null. A bitmap alone counts as data, even
     * when the entry list is null or empty.
     */
    public boolean hasData() {
        if (loading)
            return false;

        if (data.getBitmap() != null)
            return true;

        List<MetadataEntry> list = data.getElements();
        return list != null && list.size() > 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEmptyState() {
        return !loading && !hasData();
    }

    public String getDisplayPath() {
        return getService(FileComponents.class).getFileManager().getDisplayPath(path);
    }

    public Object getPicture() {
        return data != null ? data.getBitmap() : null;
    }
}
