/*
 * Declares the contract of a file-cleaning service model that also emits events: it manages scan
 * locations as Bounds, the comparison and filter settings, scan runs and their progress, selection
 * of found files, and results as CleanupReport. The interface fixes no call order; implementations
 * decide which calls are valid in which state, reported through getState and getScanState.
 */
package com.prilara.singuler.search;

import android.graphics.Bitmap;

import com.prilara.singuler.service.event.EventSource;

import java.util.Date;
import java.util.List;

public interface CleanerService extends Model, EventSource {

    Bitmap getThumbnail(String id, int size);

    Operation getState();

    Bounds getStorageLocation(StorageType storageType);

    List<Bounds> getChildren(Bounds parent);

    void setMinimumSize(long minSize);

    void setAlgorithm(HashAlgorithm algorithm);

    /**
     * Restores one Comparison to its defaults; reset(Filter) is the separate overload for filters.
     */
    void reset(Comparison comparison);

    void setComparisonEnabled(Comparison comparison, boolean enabled);

    void setFilterEnabled(Criterion criterion, boolean enabled);

    void reset(Filter filter);

    void setStartDate(Date minDate);

    void setPatterns(List<String> patterns);

    /**
     * Selects or deselects the files with the given ids.
     */
    void setItemsSelected(List<String> ids, boolean selected);

    void setAfter(boolean enabled);

    /**
     * Returns a boolean outcome, as do openFile and copyAddress, all keyed by item id.
     */
    boolean openLocation(String id);

    /**
     * Opens the file, through a chooser when chooser is true.
     */
    boolean openFile(String id, boolean chooser);

    Bounds getParent(Bounds bound);

    /**
     * Returns a ScreenshotPayload for the given id.
     */
    ScreenshotPayload loadPayload(String id);

    void selectNone();

    void setDateTolerance(long tolerance);

    void setEndDate(Date maxDate);

    void setTags(List<String> patterns);

    void setBefore(boolean enabled);

    SpaceInfo getFolderInfo(Bounds bound);

    void keepOldest();

    void setMaximumSize(long maxSize);

    void setMinimumEnabled(boolean enabled);

    boolean copyAddress(String id);

    void setSizeTolerance(long sizeTolerance);

    void add(Bounds bound);

    void setDateTolerant(boolean tolerant);

    boolean isAccessDenied();

    void clearAll();

    void remove(Bounds bound);

    void setSameFolder(boolean sameFolder);

    List<Bounds> getLocations();

    /**
     * Sets whether the modified dates must fall on the same day.
     */
    void setSameModified(boolean sameDay);

    void keepLargest();

    void setSimilarNames(boolean similarNames);

    List<Filter> getFilters();

    /**
     * search, startScan, rescan, stop, abort and cancel are separate controls; the interface
     * itself gives no ordering between them.
     */
    void search();

    void setSameFolderName(boolean sameFolderName);

    void startScan();

    void setMaximumEnabled(boolean enabled);

    void stop();

    void setExcludeZeroSize(boolean exclude);

    ScanProgress getScanProgress();

    void setSameExtension(boolean sameExtension);

    void keepLongestName();

    void setSizeToleranceEnabled(boolean enabled);

    List<Comparison> getComparisons();

    void setSameName(boolean sameName);

    void abort();

    CleanupReport getLastResult();

    void keepShortestName();

    int getFullySelectedCount();

    /**
     * Selects all but the smallest file in each group.
     */
    void keepSmallest();

    int getSelectedCount();

    void rescan();

    void keepNewest();

    void cancel();

    /**
     * Note that getScanState returns ScanState, while getState returns Operation.
     */
    ScanState getScanState();
}
