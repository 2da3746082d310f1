/*
 * Searches files under one or more locations, collecting those that pass every filter and
 * recording each match once, keyed by its path. search checks its arguments, builds the set of
 * properties to preload, prepares the filters and resets earlier results. It then walks each
 * location depth-first, filtering a folder's files before going into its subfolders. Matches reach
 * the shared maps and counters in batches through the synchronized addResults. A consumer can pull
 * new matches with drainPendingFiles while the walk runs.
 */
package com.prilara.singuler.search;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.files.FileComponents;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class FileSearcher {

    /**
     * Every match since the last reset, keyed by path; this map blocks duplicates and backs
     * getFileById.
     */
    private final TreeMap<String, FileItem> filesByPath;
    /**
     * Matches not yet returned by drainPendingFiles; its keys are always also keys of filesByPath.
     */
    private final TreeMap<String, FileItem> pendingFiles;

    private final ServiceLocator serviceLocator;

    private List<Filter> filters;

    /**
     * Volatile so isRunning on another thread sees the flag that search sets and clears.
     */
    private volatile boolean running;

    /**
     * Set at the start of each searchLocation call, so it names the location most recently
     * entered, even after the walk moves back up.
     */
    private volatile Bounds currentLocation;

    /**
     * Both counters change under the lock in addResults, deleteFile and reset, but their getters
     * read them without the lock.
     */
    private int matchCount;

    private int scannedCount;

    public FileSearcher(ServiceLocator serviceLocator) {
        if (serviceLocator == null) {
            throw new IllegalArgumentException("serviceLocator");
        }

        this.serviceLocator = serviceLocator;

        this.filesByPath = new TreeMap();
        this.pendingFiles = new TreeMap();
    }

    /**
     * Maps each active filter to the property it reads; for an active SizeRangeFilter and an
     * inactive DateFilter the result is just SIZE.
     */
    private static EnumSet<PropertyType> requiredProperties(List<Filter> filters) {
        EnumSet<PropertyType> props = EnumSet.noneOf(PropertyType.class);

        for (Filter filter : filters) {
            if (!filter.isActive()) {
                continue;
            }

            if (filter instanceof SizeRangeFilter) {
                props.add(PropertyType.SIZE);
            } else if (filter instanceof DateFilter) {
                props.add(PropertyType.DATE_MODIFIED);
            } else if (filter instanceof SearchFilter) {
                props.add(PropertyType.NAME);
            }
        }

        return props;
    }

    private void searchLocation(Bounds location, EnumSet<PropertyType> propertyFilter, CancellationToken cancellationToken) {
        List<ItemInfo> items;
        List<FileItem> allFiles;
        List<FileItem> currentBatch;
        List<StorageFolder> subfolders;
        this.currentLocation = location;

        // A folder is listed with the property set, so its children carry what the filters read; a
        // single file is handled as a one-item listing.
        if (location instanceof StorageFolder) {
            items = ((StorageFolder) location).listChildren(propertyFilter, cancellationToken);
        } else if (location instanceof FileItem) {
            FileItem fileItem = (FileItem) location;

            items = new ArrayList();
            items.add(fileItem);
        } else {
            throw new IllegalStateException();
        }

        allFiles = new ArrayList();

        // collect the files of this location
        for (ItemInfo item : items) {
            if (item instanceof FileItem) {
                allFiles.add((FileItem) item);
            }
        }

        currentBatch = new ArrayList();
        // This local count shadows the field and holds only the files scanned since the last
        // flush.
        int scannedCount = 0;

        // filter the files one by one
        for (FileItem file : allFiles) {
            // Cancellation throws out of the whole recursion, and matches still in currentBatch
            // are then not recorded.
            cancellationToken.throwIfCancelled();

            scannedCount++;

            if (matchesFilters(file)) {
                currentBatch.add(file);
            }

            // add results in batches of 50 scanned files
            if (scannedCount >= 50) {
                addResults(currentBatch, scannedCount);

                currentBatch.clear();
                scannedCount = 0;
            }
        }

        // Runs even when no file matched, so the scanned count of the remainder is still added.
        addResults(currentBatch, scannedCount);

        currentBatch.clear();

        // process subfolders
        subfolders = new ArrayList();

        for (ItemInfo item : items) {
            if (item instanceof StorageFolder) {
                subfolders.add((StorageFolder) item);
            }
        }

        // Subfolders are entered only after all of this folder's files have been flushed.
        for (StorageFolder subfolder : subfolders) {
            searchLocation(subfolder, propertyFilter, cancellationToken);
        }
    }

    /**
     * A path already recorded changes neither map nor matchCount, but its files still add to
     * scannedCount.
     */
    private synchronized void addResults(List<FileItem> files, int scannedCount) {
        for (FileItem file : files) {
            String path = file.getPath();

            if (!this.filesByPath.containsKey(path)) {
                this.filesByPath.put(path, file);
                this.pendingFiles.put(path, file);

                this.matchCount++;
            }
        }

        this.scannedCount += scannedCount;
    }

    /**
     * Returns false at the first MISMATCH; NONE and MATCH both pass, so an empty filter list
     * accepts every file.
     */
    private boolean matchesFilters(FileItem file) {
        file.getPath();

        // run filters
        String lowerCasePath = null;

        for (Filter filter : this.filters) {
            FilterMatch match = FilterMatch.NONE;

            // search filter
            if (filter instanceof SearchFilter) {
                // The lower-cased name is built at most once per file and shared by all search
                // filters.
                if (lowerCasePath == null) {
                    lowerCasePath = file.getName().toLowerCase();
                }

                match = ((SearchFilter) filter).accepts(lowerCasePath);
            } else if (filter instanceof SizeRangeFilter) {
                match = ((SizeRangeFilter) filter).match(file.getSize().longValue());
            } else if (filter instanceof DateFilter) {
                match = ((DateFilter) filter).match(file.getDateModified());
            }

            if (match == FilterMatch.MISMATCH) {
                return false;
            }
        }

        return true;
    }

    /**
     * Ids are the path keys of filesByPath, so this only finds files recorded since the last
     * reset.
     */
    public synchronized FileItem getFileById(String fileId) {
        if (fileId == null || fileId.equals("")) {
            throw new IllegalArgumentException("id");
        }

        return filesByPath.get(fileId);
    }

    public Bounds getCurrentLocation() {
        return this.currentLocation;
    }

    public synchronized void deleteFile(FileItem file) throws Exception {
        if (file == null) {
            throw new IllegalArgumentException("file");
        }

        String path = file.getPath();

        if (!this.filesByPath.containsKey(path)) {
            throw new IllegalArgumentException("File not found.");
        }

        // If requestAccess throws, the maps and counters stay unchanged.
        file.requestAccess(serviceLocator.getService(FileComponents.class).getNavigator());

        this.scannedCount--;
        this.matchCount--;

        this.filesByPath.remove(path);
        this.pendingFiles.remove(path);
    }

    /**
     * Runs on the calling thread until all locations are walked or cancellation throws.
     */
    public void search(List<Bounds> folders, List<Filter> filters, EnumSet<PropertyType> preloadPropertyFilter, CancellationToken cancellationToken) {
        if (folders == null) {
            throw new IllegalArgumentException("locations");
        }

        if (filters == null) {
            throw new IllegalArgumentException("filters");
        }

        if (preloadPropertyFilter == null) {
            throw new IllegalArgumentException("preloadPropertyFilter");
        }

        if (cancellationToken == null) {
            throw new IllegalArgumentException("cancellationToken");
        }

        // The flag is checked and then set without a lock, so this check alone does not stop two
        // threads starting together.
        if (this.running) {
            throw new IllegalStateException("Operation already in progress");
        }

        this.running = true;

        try {
            EnumSet<PropertyType> propertyFilter = requiredProperties(filters);

            // requiredProperties returns a new set, so adding the caller's properties leaves both
            // inputs unchanged.
            propertyFilter.addAll(preloadPropertyFilter);

            this.filters = filters;

            // Every filter must be a ResettableFilter or the cast throws; all are prepared before any
            // location is searched.
            for (Filter filter : this.filters) {
                ((ResettableFilter) filter).prepare();
            }

            // Filters are prepared first, then earlier results and counters are cleared before the
            // walk begins.
            reset();

            for (Bounds folder : folders) {
                searchLocation(folder, propertyFilter, cancellationToken);
            }
        } finally {
            // Cleared even when cancellation or a listing error ends the search.
            this.running = false;
        }
    }

    public int getMatchCount() {
        return matchCount;
    }

    public int getScannedCount() {
        return scannedCount;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Returns the pending matches in path order from the sorted map, then empties it, so each
     * match is handed out once until the next reset.
     */
    public synchronized List<FileItem> drainPendingFiles() {
        ArrayList<FileItem> files = new ArrayList(this.pendingFiles.values());

        this.pendingFiles.clear();

        return files;
    }

    public synchronized void reset() {
        this.currentLocation = null;

        this.matchCount = 0;
        this.scannedCount = 0;

        this.filesByPath.clear();
        this.pendingFiles.clear();
    }
}
