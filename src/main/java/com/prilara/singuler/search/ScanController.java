/*
 * Holds the settings and results of a file search whose results come as groups of files, and all
 * public methods except peek are synchronized on this object. Each setting change first runs
 * swapSnapshot, so a snapshot that holds progress becomes previousSnapshot and the edit lands on a
 * copy. getScanProgress falls back to that previous snapshot while the current one reports none.
 * search, startScan and rescan set state, replace activeTask, post a start event and hand the
 * controller to a task on its own single-thread executor; stop, abort and cancel cancel that
 * shared token, each under its own condition. Results are looked up through itemIndex and
 * reselected through short-lived SelectionManager instances, and every change is announced on
 * eventQueue, which callers read through peek.
 */
package com.prilara.singuler.search;

import android.graphics.Bitmap;

import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.clipboard.ClipboardService;
import com.prilara.singuler.service.event.Event;
import com.prilara.singuler.service.event.EventQueue;
import com.prilara.singuler.files.DetailsProvider;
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
    /**
     * Source of FileComponents, ClipboardService and the snapshots' dependencies. It is checked
     * for null in the constructor and passed to every SearchComponents, SelectionManager and
     * StorageFolder lookup made here.
     */
    final ServiceLocator serviceLocator;

    /**
     * The operation this controller last started. It is volatile so a read on another thread sees
     * the latest write. isBusy treats anything but NONE as busy. It is package-visible like the
     * other fields, so the tasks that receive this controller can reach it.
     */
    volatile Operation state;

    /**
     * Cancellation token of the latest task. Each start replaces it without calling cancel on the
     * old one, and cancelActiveTask cancels whichever instance is current at that moment.
     */
    CancellationSource activeTask;

    /**
     * Cleaning worker. Its getCleaning flag makes search, startScan and rescan throw, and it is
     * the only condition under which cancel acts.
     */
    final FileCleaner worker;

    /**
     * Search runner. Its ScanState is what getScanState reports and what stop and abort check,
     * independent of the state field.
     */
    final Searcher runner;

    /**
     * Shared by worker and runner. Each id-based method (thumbnail, open, copy address, payload,
     * access check) resolves ids through getFileById on this one index.
     */
    final FileSearcher itemIndex;

    /**
     * Settings and results currently being read and edited. swapSnapshot replaces it with a copy
     * whenever it has progress.
     */
    SearchComponents snapshot;

    /**
     * The snapshot that held progress at the last swap. It is null until the first swap and read
     * only by currentData and by the copy step in swapSnapshot.
     */
    private SearchComponents previousSnapshot;

    /**
     * Event queue for communication between the application and the scanner.
     */
    private final EventQueue eventQueue;

    /**
     * Starts idle with a fresh snapshot and no previous one, so getScanProgress returns whatever
     * the new snapshot reports. FileSearcher is built first because FileCleaner and Searcher both
     * take the same instance.
     */
    public ScanController(ServiceLocator serviceLocator)
    {
        if (serviceLocator == null)
        {
            throw new IllegalArgumentException("serviceLocator");
        }

        this.serviceLocator = serviceLocator;
        state = Operation.NONE;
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
        ScanProgress result = this.snapshot.getProgress();

        // Example: after a search the snapshot has progress. setMinimumSize then swaps it into
        // previousSnapshot; if the copy reports null progress, this still returns the search's
        // results.
        if(result == null
                && this.previousSnapshot != null)
        {
            result = this.previousSnapshot.getProgress();
        }

        return result;
    }

    /**
     * Not synchronized itself. Only the getScanProgress call inside getItems takes the lock, and
     * the walk over groups runs outside it unless the caller already holds it. Ids come in group
     * order, then item order, and the list is empty when there are no results.
     */
    final List<String> getSelectedIds()
    {
        List<String> selectedIds = new ArrayList<String>();
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            for (FileGroup result : folderSearchResults)
            {
                for(SearchItem item : result.getItems())
                {
                    if(item.isSelected())
                        selectedIds.add(item.getId());
                }
            }
        }

        return selectedIds;
    }

    /**
     * Every setting change and every start method returns quietly while this is true. Location
     * edits (add, remove, clearAll) and selection edits do not check it.
     */
    private boolean isBusy()
    {
        return this.state != Operation.NONE;
    }

    /**
     * Each post method enqueues a fixed numeric code with this controller as sender and the
     * argument as payload, so changing a code changes what consumers of peek receive. The
     * package-visible ones report completion and progress, and classes in this package can call
     * them.
     */
    void postRefreshCompleted(CompletionResult result)
    {
        eventQueue.enqueue(65541, this, result);
    }

    void postCleaningCompleted(ReportHolder value)
    {
        eventQueue.enqueue(131075, this, value);
    }

    void postCleaningProgress(ProgressEvent progress)
    {
        eventQueue.enqueue(131074, this, progress);
    }

    /**
     * The private post methods are called from this class. Start events come from search,
     * startScan and rescan, filter and comparison changes from the setters, and location changes
     * from add, remove and clearAll.
     */
    private void postLocationAdded(LocationHolder location)
    {
        eventQueue.enqueue(262145, this, location);
    }

    private void postItemChanged(ComparisonHolder item)
    {
        eventQueue.enqueue(1048578, this, item);
    }

    void postSearchCompleted(ResultEvent value)
    {
        eventQueue.enqueue(65539, this, value);
    }

    void postSearchProgress(ScreenInfo progress)
    {
        eventQueue.enqueue(65538, this, progress);
    }

    private void postCleaningStarted(Object value)
    {
        eventQueue.enqueue(131073, this, value);
    }

    private void postLocationRemoved(LocationHolder location)
    {
        eventQueue.enqueue(262146, this, location);
    }

    private void postFilterChanged(Object value)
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

    /**
     * Copies the field to a local before the null check, so the token tested is the token
     * cancelled. If no task was ever started it does nothing.
     */
    private void cancelActiveTask()
    {
        CancellationSource task = activeTask;

        if(task != null)
            task.cancel();
    }

    /**
     * Keeps the current snapshot as the previous one and continues on a copy of it.
     */
    private void swapSnapshot()
    {
        // Without progress the current snapshot has no results to keep, so edits go straight to it
        // and previousSnapshot stays as it is. Example: two edits in a row after a search; the
        // first always swaps, and the second swaps again only if the copy itself reports progress.
        if(this.snapshot.hasProgress())
        {
            this.previousSnapshot = this.snapshot;

            this.snapshot = this.previousSnapshot.copy(this.serviceLocator);
        }
    }

    /**
     * Goes through getScanProgress, so results come from previousSnapshot when the current
     * snapshot has none. It returns null when neither has progress, and every caller treats null
     * as nothing to do.
     */
    private List<FileGroup> getItems()
    {
        List<FileGroup> result = null;
        ScanProgress data = getScanProgress();

        if(data != null)
        {
            result = data.getItems();
        }

        return result;
    }

    /**
     * Returns null when the id is not in itemIndex. size is passed unchanged to getFileThumbnail.
     */
    @Override
    public synchronized Bitmap getThumbnail(String itemId, int size)
    {
        Bitmap result = null;
        ThumbnailProvider thumbnails = this.serviceLocator.getService(FileComponents.class).getThumbnails();
        FileItem item = itemIndex.getFileById(itemId);

        if(item != null)
        {
            result = thumbnails.getFileThumbnail(item.getStorageFile(), size);
        }

        return result;
    }

    /**
     * Reports the operation this controller started, which can differ from getScanState: state
     * follows the start calls here, while ScanState follows the runner.
     */
    @Override
    public synchronized Operation getState()
    {
        return this.state;
    }

    /**
     * Delegates to StorageFolder's static cache, so once a root is resolved, repeated calls for
     * the same type return the same instance. It returns null for a type with no root.
     */
    @Override
    public synchronized StorageFolder getStorageLocation(StorageType type)
    {
        return StorageFolder.ofStorageType(this.serviceLocator, type);
    }

    /**
     * Only StorageFolder parents are listed. Any other Bounds, such as a FileItem, yields null
     * rather than an empty list.
     */
    @Override
    public synchronized List<Bounds> getChildren(Bounds parent)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException("parent");
        }

        List<Bounds> result = null;

        if(parent instanceof StorageFolder)
        {
            StorageFolder folder = (StorageFolder)parent;

            // The listing requests no properties and cannot be cancelled. Each child must also be
            // a Bounds, or the cast below throws ClassCastException.
            List<ItemInfo> items = folder.listChildren(EnumSet.noneOf(PropertyType.class), CancellationToken.NONE);

            result = new ArrayList<Bounds>();

            for(ItemInfo item : items)
            {
                result.add((Bounds)item);
            }
        }

        return result;
    }

    /**
     * Pattern shared by the setting changes: ignored while busy, then swapSnapshot so a snapshot
     * with results is kept, then the first matching filter or comparison is edited and one change
     * event is posted. The swap runs even when no matching filter exists, so a call can move
     * results into previousSnapshot without changing any setting.
     */
    @Override
    public synchronized void setMinimumSize(long value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeRangeFilter filter = null;

        // The first SizeRangeFilter is the one edited. If there is none, nothing changes and no event
        // is posted.
        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeRangeFilter)
            {
                filter = (SizeRangeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setMinSize(value);
            // Filter edits are announced through postFilterChanged with a FilterHolder; comparison edits
            // use postItemChanged instead.
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Edits the first HashComparison among the sorters and announces it through postItemChanged.
     */
    @Override
    public synchronized void setAlgorithm(HashAlgorithm value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        HashComparison filter = null;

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
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * null is rejected before the busy check, so it throws even while busy. indexOf matches by
     * equals, so the argument may be a different but equal instance; the reset applies to the list
     * element, while the event carries the argument. The matched element must implement
     * Resettable, or the cast throws ClassCastException. An unmatched comparison is ignored, but
     * the swap has already happened by then.
     */
    @Override
    public synchronized void reset(Comparison comparison)
    {
        if (comparison == null)
        {
            throw new IllegalArgumentException("comparison");
        }

        if(isBusy())
            return;

        swapSnapshot();

        Resettable source;
        List<Comparison> comparisons = this.snapshot.getSorters();
        int index = comparisons.indexOf(comparison);

        if(index != -1)
        {
            source = (Resettable)comparisons.get(index);
            source.reset();
            postItemChanged(new ComparisonHolder(comparison));
        }
    }

    /**
     * For SizeComparison, the selected flag set here is separate from the enabled flag that
     * setSizeToleranceEnabled sets. reset(Comparison) clears both.
     */
    @Override
    public synchronized void setComparisonEnabled(Comparison comparison, boolean value)
    {
        if (comparison == null)
        {
            throw new IllegalArgumentException("comparison");
        }

        if(isBusy())
            return;

        swapSnapshot();

        Resettable source;
        List<Comparison> comparisons = this.snapshot.getSorters();
        // Same lookup as reset(Comparison). The selected flag decides whether search passes this
        // comparison to the search.
        int index = comparisons.indexOf(comparison);

        if(index != -1)
        {
            source = (Resettable)comparisons.get(index);
            source.setSelected(value);
            postItemChanged(new ComparisonHolder(comparison));
        }
    }

    /**
     * Acts only on the first SearchFilter, checking or unchecking the given criterion on it.
     * criterion itself is not checked for null here.
     */
    @Override
    public synchronized void setFilterEnabled(Criterion criterion, boolean enabled)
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
            filter.setItemChecked(criterion, enabled);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Same lookup, ordering and rules as reset(Comparison), applied to the filter list.
     */
    @Override
    public synchronized void reset(Filter filter)
    {
        if (filter == null)
        {
            throw new IllegalArgumentException("filter");
        }

        if(isBusy())
            return;

        swapSnapshot();

        ResettableFilter source;
        List<Filter> filters = this.snapshot.getFilters();
        // The matched filter must implement ResettableFilter, or the cast throws ClassCastException.
        int index = filters.indexOf(filter);

        if(index != -1)
        {
            source = (ResettableFilter)filters.get(index);
            source.reset();
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Sets the minimum date on the first DateFilter. setAfter toggles setLimitMin on that same
     * filter.
     */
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
            filter.setMinDate(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Works on the PatternFilter inside the first SearchFilter. The != test compares references:
     * when getPatterns returns the very list passed in, nothing is stored or posted. Any other
     * list instance, even one with equal contents, is stored and announced.
     */
    @Override
    public synchronized void setPatterns(List<String> patterns)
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

            if(included.getPatterns() != patterns)
            {
                included.setPatterns(patterns);
                postFilterChanged(new FilterHolder(filter));
            }
        }
    }

    /**
     * Changes selection in the current results without a busy check or a swap. Handling of unknown
     * ids is left to SelectionManager, and with no results the call does nothing.
     */
    @Override
    public synchronized void setItemsSelected(List<String> itemIds, boolean set)
    {
        if (itemIds == null)
        {
            throw new IllegalArgumentException("ids");
        }

        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).selectIds(itemIds, set);
        }
    }

    /**
     * Min-limit switch of the first DateFilter; it pairs with setStartDate.
     */
    @Override
    public synchronized void setAfter(boolean value)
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
            filter.setLimitMin(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Hands the item's DocumentFile to FileManager.shareFile and returns that call's answer. An
     * unknown id returns false without touching FileManager.
     */
    @Override
    public synchronized boolean openLocation(String id)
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
            DocumentFile file = item.getStorageFile();

            result = fileManager.shareFile(file);
        }

        return result;
    }

    /**
     * value is forwarded unchanged to FileManager.openFile. An unknown id returns false.
     */
    @Override
    public synchronized boolean openFile(String id, boolean value)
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
            DocumentFile file = item.getStorageFile();

            result = fileManager.openFile(file, value);
        }

        return result;
    }

    /**
     * A StorageFolder answers through getParentFolder, which gives null at a resolved storage
     * root. A FileItem answers through its own getParent. Any other Bounds gets null.
     */
    @Override
    public synchronized Bounds getParent(Bounds value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("location");
        }

        Bounds parent = null;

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

    /**
     * Reads file details on the calling thread while holding the controller's lock, so every other
     * synchronized call waits until it returns. An unknown id gives null.
     */
    @Override
    public synchronized ScreenshotPayload loadPayload(String id)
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
            DocumentFile file = item.getStorageFile();
            FileDetails descriptions = detailsProvider.getDetails(file);

            result = new ScreenshotPayload(descriptions.getEntries(), descriptions.getBitmap());
        }

        return result;
    }

    /**
     * Each selection helper builds a new SelectionManager over the current groups. None of them
     * checks isBusy or swaps the snapshot.
     */
    @Override
    public synchronized void selectNone()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).clearSelection();
        }
    }

    /**
     * Sets the tolerance on the first DateComparison. setDateTolerant and setSameModified edit
     * that same object.
     */
    @Override
    public synchronized void setDateTolerance(long value)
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
            filter.setTolerance(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Max-date counterpart of setStartDate, on the same first DateFilter.
     */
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
            filter.setMaxDate(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Stores the list in the first SearchFilter's RegexFilter, not its PatternFilter, so tags and
     * patterns are kept as separate lists.
     */
    @Override
    public synchronized void setTags(List<String> patterns)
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

            // Same reference comparison as setPatterns.
            if(excluded.getPatterns() != patterns)
            {
                excluded.setPatterns(patterns);
                postFilterChanged(new FilterHolder(filter));
            }
        }
    }

    @Override
    public synchronized void setBefore(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        // The max-date limit is a DateFilter setting; setAfter switches the min-date limit.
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
            filter.setLimitMax(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Space figures are read from StorageHelper on every call. Locations that are not a
     * StorageFolder return null.
     */
    @Override
    public synchronized SpaceInfo getFolderInfo(Bounds location)
    {
        if (location == null)
        {
            throw new IllegalArgumentException("location");
        }

        SpaceInfo result = null;

        if(location instanceof StorageFolder)
        {
            StorageFolder folder = (StorageFolder)location;

            result = folder.getSpace();
        }

        return result;
    }

    /**
     * Delegates the keep-oldest rule to SelectionManager over the current groups. With no results
     * nothing happens.
     */
    @Override
    public synchronized void keepOldest()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).keepOldest();
        }
    }

    /**
     * Edits the same first SizeRangeFilter that setMinimumSize, setMinimumEnabled,
     * setMaximumEnabled and setExcludeZeroSize edit.
     */
    @Override
    public synchronized void setMaximumSize(long value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeRangeFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeRangeFilter)
            {
                filter = (SizeRangeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setMaxSize(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    @Override
    public synchronized void setMinimumEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeRangeFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeRangeFilter)
            {
                filter = (SizeRangeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setLimitMin(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Copies item.getPath() to the clipboard and reports true once copy returns. It returns false
     * only when the id is unknown.
     */
    @Override
    public synchronized boolean copyAddress(String id)
    {
        if(id == null)
        {
            throw new IllegalArgumentException("id");
        }

        boolean result = false;
        FileItem item = this.itemIndex.getFileById(id);

        if(item != null)
        {
            ClipboardService clipboard = this.serviceLocator.getService(ClipboardService.class);

            clipboard.copy(item.getPath());

            result = true;
        }

        return result;
    }

    /**
     * The value goes to setSizeLimit, which SizeComparison.reset sets back to 0.
     */
    @Override
    public synchronized void setSizeTolerance(long value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        // Looks for SizeComparison among the sorters, not among the filters.
        SizeComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof SizeComparison)
            {
                filter = (SizeComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSizeLimit(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Not blocked while busy, so locations can change while an operation runs; the swap still runs
     * first. contains uses equals, so a StorageFolder with the same URI as one already listed is
     * skipped, with no event.
     */
    @Override
    public synchronized void add(Bounds value)
    {
        if(value == null)
        {
            throw new IllegalArgumentException("location");
        }

        swapSnapshot();

        List<Bounds> storages = this.snapshot.getStorages();
        boolean shouldAdd = !storages.contains(value);

        if(shouldAdd)
        {
            storages.add(value);
            postLocationAdded(new LocationHolder(value));
        }
    }

    /**
     * Sets the tolerant flag on the first DateComparison, beside the tolerance that
     * setDateTolerance stores.
     */
    @Override
    public synchronized void setDateTolerant(boolean value)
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
            filter.setTolerant(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Checks only the selected items. It returns true at the first one whose file
     * StorageNavigator.shareFile rejects, and skips ids that itemIndex no longer knows. Example:
     * with three selected and the second rejected, it returns true without checking the third. No
     * results or no selection gives false.
     */
    @Override
    public synchronized boolean isAccessDenied()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults == null)
        {
            return false;
        }

        List<String> selectedIds = new SelectionManager(this.serviceLocator, folderSearchResults).getSelectedIds();
        FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
        StorageNavigator storageNavigator = fileComponents.getNavigator();

        for (String id : selectedIds)
        {
            FileItem item = itemIndex.getFileById(id);

            if (item != null)
            {
                DocumentFile sf = item.getStorageFile();

                if (!storageNavigator.shareFile(sf))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Iterates over a copy because removing from the list while iterating it directly can throw
     * ConcurrentModificationException. Each removed location gets its own event, and an empty list
     * posts none, though the swap still runs.
     */
    @Override
    public synchronized void clearAll()
    {
        swapSnapshot();

        List<Bounds> storages = this.snapshot.getStorages();
        List<Bounds> temp = new ArrayList<Bounds>(storages);

        for(Bounds location : temp)
        {
            storages.remove(location);
            postLocationRemoved(new LocationHolder(location));
        }
    }

    /**
     * Posts an event only when the location was present. Membership is decided by equals, as in
     * add.
     */
    @Override
    public synchronized void remove(Bounds value)
    {
        if(value == null)
        {
            throw new IllegalArgumentException("location");
        }

        swapSnapshot();

        List<Bounds> storages = this.snapshot.getStorages();

        if(storages.contains(value))
        {
            storages.remove(value);
            postLocationRemoved(new LocationHolder(value));
        }
    }

    /**
     * Calls setExact on the first FolderComparison; setSameFolderName sets ignore-case on that
     * same object.
     */
    @Override
    public synchronized void setSameFolder(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        FolderComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof FolderComparison)
            {
                filter = (FolderComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setExact(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Reads from the current snapshot, which swapSnapshot can replace between two calls.
     */
    @Override
    public synchronized List<Bounds> getLocations()
    {
        return this.snapshot.getStorages();
    }

    /**
     * Calls setExactDay on the first DateComparison.
     */
    @Override
    public synchronized void setSameModified(boolean value)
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
            filter.setExactDay(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    @Override
    public synchronized void keepLargest()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).keepLargest();
        }
    }

    /**
     * setSimilarNames, setSameExtension and setSameName all edit the first FileNameComparison.
     */
    @Override
    public synchronized void setSimilarNames(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        FileNameComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof FileNameComparison)
            {
                filter = (FileNameComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSimilarNames(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Includes inactive filters; search passes on only those whose isActive is true.
     */
    @Override
    public synchronized List<Filter> getFilters()
    {
        return this.snapshot.getFilters();
    }

    /**
     * A busy controller returns quietly, but a cleaning worker or a running runner throws
     * IllegalStateException, so a caller can see either outcome.
     */
    @Override
    public synchronized void search()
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
        this.state = Operation.SEARCHING;

        // Keeps finished results in previousSnapshot, so getScanProgress can still return them
        // during the new search if the copy reports no progress.
        this.swapSnapshot();

        // Drops the reference to the old token without calling cancel on it.
        if(this.activeTask != null)
        {
            this.activeTask = null;
        }

        // Replace task
        this.activeTask = new CancellationSource();

        // Raise event before thread spawn
        this.postSearchStarted(new Object());

        // Prepare strategies
        List<Comparison> strategies = new ArrayList<Comparison>();

        // The lists are built here on the calling thread under the lock, so later changes to
        // selection or activity do not alter what SearchTask receives. The Comparison and Filter
        // objects inside are the snapshot's own instances, not copies.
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

        // A new executor is created for each search and its Future is discarded, so search returns
        // at once, and an exception thrown by SearchTask stays in that Future and is not rethrown
        // here.
        executor.submit(new SearchTask(this, filters, strategies));
        // The thread ends once the task is done.
        executor.shutdown();
    }

    @Override
    public synchronized void setSameFolderName(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        FolderComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof FolderComparison)
            {
                filter = (FolderComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setIgnoreCase(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Same guards, token replacement and event-before-submit order as search, but it sets
     * CLEANING. The task receives the controller, whose package-visible fields include snapshot,
     * worker and activeTask.
     */
    @Override
    public synchronized void startScan()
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
        this.state = Operation.CLEANING;

        if(this.activeTask != null)
        {
            this.activeTask = null;
        }

        // Replace task
        this.activeTask = new CancellationSource();

        // Raise event before thread spawn
        this.postCleaningStarted(new Object());

        // Start runner
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Unlike search, there is no swap and no filter selection; the runnable receives only
        // the controller.
        executor.submit(new CleaningRunnable(this));
        // The thread ends once the task is done.
        executor.shutdown();
    }

    /**
     * Sets the max-limit flag on the first SizeRangeFilter, the counterpart of setMinimumEnabled.
     */
    @Override
    public synchronized void setMaximumEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeRangeFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeRangeFilter)
            {
                filter = (SizeRangeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setLimitMax(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Checks the runner's state rather than the state field, so while state is REFRESHING it
     * cancels only if the runner reports RUNNING.
     */
    @Override
    public synchronized void stop()
    {
        // Cancels only while the runner is RUNNING; a cleaning worker is cancelled through
        // cancel.
        if (this.runner.getState() == ScanState.RUNNING)
        {
            cancelActiveTask();
        }
    }

    /**
     * Calls setExcludeEmpty on the first SizeRangeFilter.
     */
    @Override
    public synchronized void setExcludeZeroSize(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeRangeFilter filter = null;

        for(Filter item : this.snapshot.getFilters())
        {
            if(item instanceof SizeRangeFilter)
            {
                filter = (SizeRangeFilter)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setExcludeEmpty(value);
            postFilterChanged(new FilterHolder(filter));
        }
    }

    /**
     * Public entry to currentData, the only method that can return previousSnapshot's progress.
     */
    @Override
    public synchronized ScanProgress getScanProgress()
    {
        return this.currentData();
    }

    @Override
    public synchronized void setSameExtension(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        FileNameComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof FileNameComparison)
            {
                filter = (FileNameComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSameExtension(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    @Override
    public synchronized void keepLongestName()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).keepLongestName();
        }
    }

    /**
     * Sets SizeComparison's enabled flag, which is separate from the selected flag that search
     * checks.
     */
    @Override
    public synchronized void setSizeToleranceEnabled(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        SizeComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof SizeComparison)
            {
                filter = (SizeComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setEnabled(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    /**
     * Includes unselected comparisons; setComparisonEnabled decides which of them search passes
     * on.
     */
    @Override
    public synchronized List<Comparison> getComparisons()
    {
        return this.snapshot.getSorters();
    }

    @Override
    public synchronized void setSameName(boolean value)
    {
        if(isBusy())
            return;

        swapSnapshot();

        FileNameComparison filter = null;

        for(Comparison item : this.snapshot.getSorters())
        {
            if(item instanceof FileNameComparison)
            {
                filter = (FileNameComparison)item;
                break;
            }
        }

        if(filter != null)
        {
            filter.setSameName(value);
            postItemChanged(new ComparisonHolder(filter));
        }
    }

    @Override
    public synchronized void abort()
    {
        // Same condition and effect as stop.
        if (this.runner.getState() == ScanState.RUNNING)
        {
            cancelActiveTask();
        }
    }

    /**
     * Reads the current snapshot only, with no fallback to previousSnapshot, so right after a swap
     * it reports whatever the copy holds.
     */
    @Override
    public synchronized CleanupReport getLastResult()
    {
        return this.snapshot.getResults();
    }

    @Override
    public synchronized void keepShortestName()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).keepShortestName();
        }
    }

    /**
     * The only public method without synchronized, so reading events never waits for a lock held
     * during a long call such as loadPayload.
     */
    @Override
    public List<Event> peek()
    {
        return eventQueue.drain();
    }

    /**
     * Returns 0 when there are no results.
     */
    @Override
    public synchronized int getFullySelectedCount()
    {
        int count = 0;
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            SelectionManager selectionManager;

            selectionManager = new SelectionManager(this.serviceLocator, folderSearchResults);
            // Counts groups whose items are all checked. getSelectedCount uses
            // SelectionManager.countSelected instead.
            count = selectionManager.countFullyCheckedGroups();
        }

        return count;
    }

    @Override
    public synchronized void keepSmallest()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).keepSmallest();
        }
    }

    /**
     * Returns 0 when there are no results; otherwise it returns SelectionManager.countSelected
     * over the current groups.
     */
    @Override
    public synchronized int getSelectedCount()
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

    /**
     * Returns quietly when busy or when the current snapshot has no progress, so a rescan after a
     * setting change whose copy reports no progress does nothing. Unlike search, it never swaps.
     */
    @Override
    public synchronized void rescan()
    {
        if(isBusy())
            return;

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
        this.state = Operation.REFRESHING;

        if(this.activeTask != null)
        {
            this.activeTask = null;
        }

        // Replace task
        this.activeTask = new CancellationSource();

        // Raise event before thread spawn
        this.postRefreshStarted(new Object());

        // Start worker
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.submit(new RefreshRunnable(this));
        // The thread ends once the task is done.
        executor.shutdown();
    }

    @Override
    public synchronized void keepNewest()
    {
        List<FileGroup> folderSearchResults = getItems();

        if (folderSearchResults != null)
        {
            new SelectionManager(this.serviceLocator, folderSearchResults).keepNewest();
        }
    }

    /**
     * Does nothing while the worker is not cleaning, even if state is CLEANING.
     */
    @Override
    public synchronized void cancel()
    {
        if (this.worker.getCleaning())
        {
            // Cancels the same shared task token as stop, but only while the worker is
            // cleaning.
            this.cancelActiveTask();
        }
    }

    /**
     * Reports the runner's state, not the state field; getState tells which operation was started.
     */
    @Override
    public synchronized ScanState getScanState()
    {
        return this.runner.getState();
    }
}
