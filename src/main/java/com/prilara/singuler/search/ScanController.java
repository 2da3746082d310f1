package com.prilara.singuler.search;

import android.graphics.Bitmap;

import a.b.g.e.a_2;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.clipboard.ClipboardService;
import com.prilara.singuler.service.event.Event;
import com.prilara.singuler.service.event.EventQueue;
import com.prilara.singuler.service.files.DetailsProvider;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.FileDetails;
import com.prilara.singuler.files.FileManager;
import com.prilara.singuler.files.StorageNavigator;
import com.prilara.singuler.files.ThumbnailProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Search files.
 */
public class ScanController implements CleanerService
{
    final ServiceLocator serviceLocator;

    /**
     * Operation in progress. Every setter that calls isBusy does nothing unless this is NONE, and
     * the start methods move it away from NONE. It is volatile so a thread reading it without the
     * lock still sees the latest write.
     */
    volatile ScanState2 state;

    /**
     * Token of the current background operation. Every start call replaces it, and it is cancelled
     * only through cancelActiveTask.
     */
    ScanTask activeTask;

    final FileCleaner worker;

    final Searcher runner;

    /**
     * One index shared by the worker and the runner, and read by every id lookup in this class.
     */
    final FileSearcher itemIndex;

    /**
     * Settings and results being edited. swapSnapshot can replace this reference on any setter
     * call, so read it again after a swap.
     */
    SearchComponents snapshot;

    /**
     * The last snapshot that had progress. It is kept only so its results stay visible through
     * currentData; it stays null until the first swap.
     */
    private SearchComponents previousSnapshot;

    /**
     * Event queue for communication between the application and the scanner.
     */
    private final EventQueue eventQueue;

    public ScanController(ServiceLocator serviceLocator)
    {
        if (serviceLocator == null)
        {
            throw new IllegalArgumentException("serviceLocator");
        }

        this.serviceLocator = serviceLocator;
        state = ScanState2.NONE;
        // This must exist before the worker and runner are built, because both take it.
        itemIndex = new FileSearcher(this.serviceLocator);

        worker = new FileCleaner(itemIndex);
        runner = new Searcher(itemIndex);
        eventQueue = new EventQueue();

        this.snapshot = new SearchComponents(this.serviceLocator, true);
    }

    /**
     * Falls back to the previous snapshot's progress when the current one has none.
     */
    private ScanProgress currentData()
    {
        // Null when neither snapshot has progress; getItems and the selection methods then treat
        // the results as absent.
        ScanProgress result = this.snapshot.getProgress();

        if(result == null
                && this.previousSnapshot != null)
        {
            result = this.previousSnapshot.getProgress();
        }

        return result;
    }

    final List<String> getSelectedIds()
    {
        // Subjects of the enabled items in all groups. The list is empty, never null, when there
        // are no results.
        List<String> selectedIds = new ArrayList<String>();
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            for (FileGroup result : folderSearchResults)
            {
                for(FeedbackInfo item : result.getItems())
                {
                    if(item.getEnabled())
                        selectedIds.add(item.getSubject());
                }
            }
        }

        return selectedIds;
    }

    private boolean isBusy()
    {
        return this.state != ScanState2.NONE;
    }

    private void postProgress(CompletionResult result)
    {
        // Each post method uses its own constant code, with this controller as sender and the
        // payload passed through unchanged.
        eventQueue.enqueue(65541, this, result);
    }

    private void postComplete(ScanComplete value)
    {
        eventQueue.enqueue(131075, this, value);
    }

    private void postError(ProgressEvent error)
    {
        eventQueue.enqueue(131074, this, error);
    }

    private void postLocationAdded(LocationChange location)
    {
        eventQueue.enqueue(262145, this, location);
    }

    private void postItemChanged(ItemChanged item)
    {
        eventQueue.enqueue(1048578, this, item);
    }

    private void postStatus(ResultEvent value)
    {
        eventQueue.enqueue(65539, this, value);
    }

    private void postFolderChanged(FolderChanged folder)
    {
        eventQueue.enqueue(65538, this, folder);
    }

    private void postStarted(Object value)
    {
        eventQueue.enqueue(131073, this, value);
    }

    private void postLocationRemoved(LocationChange location)
    {
        eventQueue.enqueue(262146, this, location);
    }

    private void postStopped(Object value)
    {
        eventQueue.enqueue(524289, this, value);
    }

    private void postRefreshStarted(Object value)
    {
        eventQueue.enqueue(65540, this, value);
    }

    private void postSearchStarted(Object value)
    {
        eventQueue.enqueue(65537, this, value);
    }

    private void cancelActiveTask()
    {
        // Read once into a local so the null check and the cancel act on the same task.
        ScanTask task = activeTask;

        if(task != null)
            task.cancel();
    }

    /**
     * Keeps the current snapshot as the previous one and continues on a copy of it.
     */
    private void swapSnapshot()
    {
        // The swap happens only once progress exists, so edits before the first search stay on the
        // original snapshot and previousSnapshot stays null. After a search, the finished snapshot
        // is kept and a copy becomes current. If the copy reports no progress, currentData shows
        // the kept results.
        if(this.snapshot.hasProgress())
        {
            this.previousSnapshot = this.snapshot;

            this.snapshot = this.previousSnapshot.copy(this.serviceLocator);
        }
    }

    private List<FileGroup> getItems()
    {
        List<FileGroup> result = null;
        // Null when no snapshot has progress; every caller then skips its work.
        ScanProgress data = getCurrentData();

        if(data != null)
        {
            result = data.getItems();
        }

        return result;
    }

    @Override
    public synchronized Bitmap getThumbnail(String itemId, int size)
    {
        Bitmap result = null;
        ThumbnailProvider thumbnails = this.serviceLocator.getService(FileComponents.class).getThumbnails();
        // Returns null when the id is not in the index.
        FileItem item = itemIndex.getFileById(itemId);

        if(item != null)
        {
            result = thumbnails.getFileThumbnail(item.getStorageFile(), size);
        }

        return result;
    }

    @Override
    public synchronized ScanState2 getState()
    {
        return this.state;
    }

    @Override
    public synchronized StorageFolder getStorageFolder(StorageType type)
    {
        return StorageFolder.ofStorageType(this.serviceLocator, type);
    }

    @Override
    public synchronized List<Location> getChildFolders(Location parent)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException("parent");
        }

        // Null for any location other than a StorageFolder.
        List<Location> result = null;

        if(parent instanceof StorageFolder)
        {
            StorageFolder folder = (StorageFolder)parent;

            // The listing requests no properties and cannot be cancelled. Each child must also be
            // a Location, or the cast below throws ClassCastException.
            List<ItemInfo> items = folder.listChildren(EnumSet.noneOf(PropertyType.class), CancellationToken.NONE);

            result = new ArrayList<Location>();

            for(ItemInfo item : items)
            {
                result.add((Location)item);
            }
        }

        return result;
    }

    @Override
    public synchronized void setMinSize(long value)
    {
        // Returns silently, with no exception or event, unless state is NONE. Most setters below
        // follow the same guard.
        if(isBusy())
            return;

        // This must run before the lookup below, because it can replace this.snapshot.
        swapSnapshot();

        SizeFilter2 filter = null;

        // The first SizeFilter2 is the one edited. If there is none, nothing changes and no event
        // is posted.
        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeFilter2)
            {
                filter = (SizeFilter2)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setMinSize(value);
            // Filter edits are announced through postStopped with a FilterHolder; comparison edits
            // use postItemChanged instead.
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void setSortOrder(HashAlgorithm value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        HashComparison filter = null;

        // The first HashComparison among the sorters is the one edited; if there is none, nothing
        // happens.
        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof HashComparison)
            {
                filter = (HashComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setAlgorithm(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void resetFilter(Comparison filter)
    {
        // Because this check comes before isBusy, null is rejected even while an operation runs.
        if (filter == null)
        {
            throw new IllegalArgumentException("comparison");
        }

        if(isBusy())
            return;

        swapSnapshot();

        Resettable source;
        List<Comparison> filters = this.snapshot.getSorters();
        // indexOf matches by equals, so the stored element is reset while the event carries the
        // argument. The element must implement Resettable, or the cast throws ClassCastException.
        // If it is not found, nothing happens.
        int index = filters.indexOf(filter);

        if(index != -1)
        {
            source = (Resettable)filters.get(index);
            source.reset();
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void setFilterEnabled(Comparison filter, boolean value)
    {
        if (filter == null)
        {
            throw new IllegalArgumentException("comparison");
        }

        if(isBusy())
            return;

        swapSnapshot();

        Resettable source;
        List<Comparison> filters = this.snapshot.getSorters();
        // Same lookup as resetFilter. The selected flag decides whether startSearch passes this
        // comparison to the search.
        int index = filters.indexOf(filter);

        if(index != -1)
        {
            source = (Resettable)filters.get(index);
            source.setSelected(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void setCategoryEnabled(Criterion criterion, boolean isLeft)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SearchFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SearchFilter)
            {
                filter = (SearchFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setItemChecked(criterion, isLeft);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void resetOption(Filter filter)
    {
        if (filter == null)
        {
            throw new IllegalArgumentException("filter");
        }

        if(isBusy())
            return;

        swapSnapshot();

        Resettable2 source;
        List<Filter> filters = this.snapshot.getFilters();
        // The matched filter must implement Resettable2, or the cast throws ClassCastException.
        int index = filters.indexOf(filter);

        if(index != -1)
        {
            source = (Resettable2)filters.get(index);
            source.reset();
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void setStartDate(Date value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        DateFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof DateFilter)
            {
                filter = (DateFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setStartDate(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void setIncludedPaths(List<String> patterns)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SearchFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SearchFilter)
            {
                filter = (SearchFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            PatternFilter included = filter.getPatternFilter();

            // This compares references, not contents. Passing the same list instance is a no-op,
            // while a new list with equal contents is stored and announced.
            if(included.getPatterns() != patterns)
            {
                included.setPatterns(patterns);
                postStopped(new FilterHolder(filter));
            }
        }
    }

    @Override
    public synchronized void setItemsSelected(List<String> itemIds, boolean set)
    {
        if (itemIds == null)
        {
            throw new IllegalArgumentException("ids");
        }

        // Not gated by isBusy, so the selection changes even while an operation runs. No event is
        // posted from here.
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectIds(itemIds, set);
        }
    }

    @Override
    public synchronized void setDateEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        DateFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof DateFilter)
            {
                filter = (DateFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setDateEnabled(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized boolean canDelete(String id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException("id");
        }

        boolean result = false;
        // False when the id is not indexed; otherwise the file manager's shareFile result.
        FileItem item = this.itemIndex.getFileById(id);

        if (item != null)
        {
            FileManager fileManager = this.serviceLocator.getService(FileComponents.class).getFileManager();
            a_2 file = item.getStorageFile();

            result = fileManager.shareFile(file);
        }

        return result;
    }

    @Override
    public synchronized boolean setItemHidden(String id, boolean value)
    {
        if (id == null)
        {
            throw new IllegalArgumentException("id");
        }

        boolean result = false;
        FileItem item = this.itemIndex.getFileById(id);

        if (item != null)
        {
            FileManager fileManager = this.serviceLocator.getService(FileComponents.class).getFileManager();
            a_2 file = item.getStorageFile();

            result = fileManager.openFile(file, value);
        }

        return result;
    }

    @Override
    public synchronized Location getParentLocation(Location value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("location");
        }

        // Null for types other than StorageFolder and FileItem, and for a storage root.
        Location parent = null;

        if(value instanceof StorageFolder)
        {
            StorageFolder folder = (StorageFolder)value;

            parent = folder.getParentFolder();
        }
        else if(value instanceof FileItem)
        {
            FileItem item = (FileItem)value;

            parent = item.getParent();
        }

        return parent;
    }

    @Override
    public synchronized ScreenshotPayload getItemInfo(String id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException("id");
        }

        ScreenshotPayload result = null;
        FileItem item = this.itemIndex.getFileById(id);

        if (item != null)
        {
            DetailsProvider detailsProvider = this.serviceLocator.getService(FileComponents.class).getDetailsProvider();
            a_2 file = item.getStorageFile();
            FileDetails descriptions = detailsProvider.getDetails(file);

            result = new ScreenshotPayload(descriptions.getEntries(), descriptions.getBitmap());
        }

        return result;
    }

    @Override
    public synchronized void removeSelected()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).clearSelection();
        }
    }

    @Override
    public synchronized void setLength(long value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        DateComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof DateComparison)
            {
                filter = (DateComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setLength(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void setEndDate(Date value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        DateFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof DateFilter)
            {
                filter = (DateFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setEndDate(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void setExcludedPaths(List<String> patterns)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SearchFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SearchFilter)
            {
                filter = (SearchFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            RegexFilter excluded = filter.getRegexFilter();

            // Same reference comparison as setIncludedPaths.
            if(excluded.getPatterns() != patterns)
            {
                excluded.setPatterns(patterns);
                postStopped(new FilterHolder(filter));
            }
        }
    }

    @Override
    public synchronized void setHiddenEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        // Hidden files are a DateFilter setting, not a NameComparison one; see setHiddenFiles.
        DateFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof DateFilter)
            {
                filter = (DateFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setHiddenEnabled(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized SpaceInfo getSpaceInfo(Location location)
    {
        if (location == null)
        {
            throw new IllegalArgumentException("location");
        }

        // Null for anything other than a StorageFolder.
        SpaceInfo result = null;

        if(location instanceof StorageFolder)
        {
            StorageFolder folder = (StorageFolder)location;

            result = folder.getSpace();
        }

        return result;
    }

    @Override
    public synchronized void selectAll()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectLargest();
        }
    }

    @Override
    public synchronized void setMaxSize(long value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeFilter2 filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeFilter2)
            {
                filter = (SizeFilter2)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setMaxSize(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void setRecursive(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeFilter2 filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeFilter2)
            {
                filter = (SizeFilter2)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setRecursive(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized boolean deleteItem(String id)
    {
        if(id == null)
        {
            throw new IllegalArgumentException("id");
        }

        boolean result = false;
        // Copies the item's path to the clipboard and returns true. It returns false only when the
        // id is not indexed.
        FileItem item = this.itemIndex.getFileById(id);

        if(item != null)
        {
            ClipboardService clipboard = this.serviceLocator.getService(ClipboardService.class);

            clipboard.copy(item.getPath());

            result = true;
        }

        return result;
    }

    @Override
    public synchronized void setMinDuration(long value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        // Looks for SizeFilter among the sorters, not among the filters.
        SizeFilter filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof SizeFilter)
            {
                filter = (SizeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSizeLimit(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void addLocation(Location value)
    {
        if(value == null)
        {
            throw new IllegalArgumentException("location");
        }

        // Not gated by isBusy, so locations can change while an operation runs. A location already
        // present by equals is ignored, with no event.
        swapSnapshot();

        List<Location> storages = this.snapshot.getStorages();
        boolean shouldAdd = !storages.contains(value);

        if(shouldAdd)
        {
            storages.add(value);
            postLocationAdded(new LocationChange(value));
        }
    }

    @Override
    public synchronized void setMediaOnly(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        DateComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof DateComparison)
            {
                filter = (DateComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setMediaOnly(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized boolean hasPending()
    {
        List<FileGroup> folderSearchResults = getItems();

        // False when there are no results.
        if (folderSearchResults == null)
        {
            return false;
        }

        List<String> selectedIds = new SelectionManager(this.serviceLocator, folderSearchResults).getSelectedIds();
        FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
        StorageNavigator storageNavigator = fileComponents.getNavigator();

        // Returns true at the first selected id whose storage file fails the navigator's shareFile
        // check. Ids no longer in the index are skipped.
        for (String id : selectedIds)
        {
            FileItem item = itemIndex.getFileById(id);

            if (item != null)
            {
                a_2 sf = item.getStorageFile();

                if (!storageNavigator.shareFile(sf))
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public synchronized void clearLocations()
    {
        swapSnapshot();

        List<Location> storages = this.snapshot.getStorages();
        // Iterates a copy so removing from storages does not break the loop. One removal event is
        // posted per location, in list order.
        List<Location> temp = new ArrayList<Location>(storages);

        for(Location location : temp)
        {
            storages.remove(location);
            postLocationRemoved(new LocationChange(location));
        }
    }

    @Override
    public synchronized void removeLocation(Location value)
    {
        if(value == null)
        {
            throw new IllegalArgumentException("location");
        }

        swapSnapshot();

        List<Location> storages = this.snapshot.getStorages();

        // An absent location is ignored with no event.
        if(storages.contains(value))
        {
            storages.remove(value);
            postLocationRemoved(new LocationChange(value));
        }
    }

    @Override
    public synchronized void setHiddenFiles(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        NameComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof NameComparison)
            {
                filter = (NameComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setHiddenFiles(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized List<Location> getLocations()
    {
        return this.snapshot.getStorages();
    }

    @Override
    public synchronized void setSizeEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        DateComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof DateComparison)
            {
                filter = (DateComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSizeEnabled(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void trashSelected()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectTemporary();
        }
    }

    @Override
    public synchronized void setPreviewEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        CleanupOptions filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof CleanupOptions)
            {
                filter = (CleanupOptions)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setRemoveTemp(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized List<Filter> getFilters()
    {
        return this.snapshot.getFilters();
    }

    @Override
    public synchronized void startSearch()
    {
        // A busy state returns silently, while a running worker or runner throws
        // IllegalStateException.
        if(isBusy())
            return;

        // We only allow single concurrent worker
        if (this.worker.getCleaning())
        {
            throw new IllegalStateException("Another operation already in progress.");
        }

        // We only allow single concurrent runner
        if (this.runner.getState() == ScanState.RUNNING)
        {
            throw new IllegalStateException("Another operation already in progress.");
        }

        // Pre-init
        this.state = ScanState2.SEARCHING;

        // State is set before the swap, so setters are already rejected from this point. Only
        // searches swap; cleaning and refresh keep the snapshot as it is.
        this.swapSnapshot();

        if(this.activeTask != null)
        {
            this.activeTask = null;
        }

        // Replace task
        this.activeTask = new ScanTask();

        // Raise event before thread spawn
        this.postSearchStarted(new Object());

        // Prepare strategies
        List<Comparison> strategies = new ArrayList<Comparison>();

        // Only selected comparisons and active filters are passed, in new lists built here. Later
        // additions to or removals from the snapshot's lists do not reach the task.
        for(Comparison item : this.snapshot.getSorters())
        {
            if(item.isSelected())
            {
                strategies.add(item);
            }
        }

        // Prepare filters
        List<Filter> filters = new ArrayList<Filter>();

        for(Filter item : this.snapshot.getFilters())
        {
            if(item.isActive())
            {
                filters.add(item);
            }
        }

        // Start worker
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // submit returns at once, so the lock is released here while the search runs on the
        // executor's thread.
        executor.submit(new SearchTask(this, filters, strategies));
    }

    @Override
    public synchronized void setSpecialEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        NameComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof NameComparison)
            {
                filter = (NameComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSpecialEnabled(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void startCleaning()
    {
        if(isBusy())
            return;

        // We only allow single concurrent worker
        if (this.worker.getCleaning())
        {
            throw new IllegalStateException("Another operation already in progress.");
        }

        // We only allow single concurrent runner
        if (this.runner.getState() == ScanState.RUNNING)
        {
            throw new IllegalStateException("Another operation already in progress.");
        }

        // Pre-init
        this.state = ScanState2.CLEANING;

        if(this.activeTask != null)
        {
            this.activeTask = null;
        }

        // Replace task
        this.activeTask = new ScanTask();

        // Raise event before thread spawn
        this.postStarted(new Object());

        // Start runner
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Unlike startSearch, there is no swap and no filter selection; the runnable receives only
        // the controller.
        executor.submit(new SearchRunnable(this));
    }

    @Override
    public synchronized void setDeepScan(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeFilter2 filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeFilter2)
            {
                filter = (SizeFilter2)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setDeepScan(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void cancelIfRunning()
    {
        // Cancels only while the runner is RUNNING; a cleaning worker is cancelled through
        // cancelWorkerIfBusy.
        if (this.runner.getState() == ScanState.RUNNING)
        {
            cancelActiveTask();
        }
    }

    @Override
    public synchronized void setCompressed(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeFilter2 filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeFilter2)
            {
                filter = (SizeFilter2)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setCompressed(value);
            postStopped(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized ScanProgress getCurrentData()
    {
        return this.currentData();
    }

    @Override
    public synchronized void setPreviewOn(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        CleanupOptions filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof CleanupOptions)
            {
                filter = (CleanupOptions)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setKeepRecent(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void restoreSelected()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectDuplicates();
        }
    }

    @Override
    public synchronized void setFiltering(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeFilter filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof SizeFilter)
            {
                filter = (SizeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setEnabled(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized List<Comparison> getFilterList()
    {
        return this.snapshot.getSorters();
    }

    @Override
    public synchronized void setThumbnails(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        CleanupOptions filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof CleanupOptions)
            {
                filter = (CleanupOptions)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setRemoveEmpty(value);
            postItemChanged(new ItemChanged(filter));
        }
    }

    @Override
    public synchronized void abort()
    {
        // Same condition and effect as cancelIfRunning.
        if (this.runner.getState() == ScanState.RUNNING)
        {
            cancelActiveTask();
        }
    }

    @Override
    public synchronized CleanupReport getSnapshot()
    {
        return this.snapshot.getResults();
    }

    @Override
    public synchronized void ignoreSelected()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectOldest();
        }
    }

    @Override
    public List<Event> peek()
    {
        // Not synchronized, so draining events never waits for the controller lock held by another
        // call.
        return eventQueue.drain();
    }

    @Override
    public synchronized int countSelected()
    {
        int count = 0;
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            SelectionManager selectionManager;

            selectionManager = new SelectionManager(this.serviceLocator, folderSearchResults);
            // Counts groups whose items are all checked. countMarked uses
            // SelectionManager.countSelected instead.
            count = selectionManager.countFullyCheckedGroups();
        }

        return count;
    }

    @Override
    public synchronized void unselectAll()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectNewest();
        }
    }

    @Override
    public synchronized int countMarked()
    {
        int count = 0;
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            SelectionManager selectionManager;

            selectionManager = new SelectionManager(this.serviceLocator, folderSearchResults);
            count = selectionManager.countSelected();
        }

        return count;
    }

    @Override
    public synchronized void startRefresh()
    {
        if(isBusy())
            return;

        // A refresh needs earlier results. Without progress it returns silently, before the worker
        // and runner checks can throw.
        if(!this.snapshot.hasProgress())
            return;

        // We only allow single concurrent worker
        if (this.worker.getCleaning())
        {
            throw new IllegalStateException("Another operation already in progress.");
        }

        // We only allow single concurrent runner
        if (this.runner.getState() == ScanState.RUNNING)
        {
            throw new IllegalStateException("Another operation already in progress.");
        }

        // Pre-init
        this.state = ScanState2.REFRESHING;

        if(this.activeTask != null)
        {
            this.activeTask = null;
        }

        // Replace task
        this.activeTask = new ScanTask();

        // Raise event before thread spawn
        this.postRefreshStarted(new Object());

        // Start worker
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.submit(new ScanRunnable(this));
    }

    @Override
    public synchronized void verifyItems()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectSmallest();
        }
    }

    @Override
    public synchronized void cancelWorkerIfBusy()
    {
        if (this.worker.getCleaning())
        {
            // Cancels the same shared task token as cancelIfRunning, but only while the worker is
            // cleaning.
            this.cancelActiveTask();
        }
    }

    @Override
    public synchronized ScanState getRunState()
    {
        return this.runner.getState();
    }
}
