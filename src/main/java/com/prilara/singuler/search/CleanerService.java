package com.prilara.singuler.search;

import android.graphics.Bitmap;

import com.prilara.singuler.service.event.EventSource;

import java.util.Date;
import java.util.List;

/**
 * Single model for a cleanup session. It holds scan settings, locations, selection and results,
 * and also acts as an event source.
 */
public interface CleanerService extends Model, EventSource {

    Bitmap getThumbnail(String path, int size);

    ScanState2 getLastState();

    Bounds getStorageRoot(StorageType storageType);

    List<Bounds> listChildren(Bounds bound);

    void setMinSize(long minSize);

    void setHashAlgorithm(HashAlgorithm algorithm);

    void addComparison(Comparison comparison);

    void setComparisonEnabled(Comparison comparison, boolean enabled);

    void setCriterionEnabled(Criterion criterion, boolean enabled);

    void addFilter(Filter filter);

    void setMinDate(Date minDate);

    void setPatterns(List<String> patterns);

    /**
     * Overload of setPatterns that also takes the all flag.
     */
    void setPatterns(List<String> patterns, boolean all);

    void setEnabled(boolean enabled);

    boolean isAllowed(String path);

    /**
     * Overload of isAllowed that also tells whether the path is a file.
     */
    boolean isAllowed(String path, boolean isFile);

    Bounds getParent(Bounds bound);

    /**
     * Returns a ScreenshotPayload for the given path.
     */
    ScreenshotPayload getScreenshot(String path);

    void clearResults();

    void setMaxSize(long maxSize);

    void setMaxDate(Date maxDate);

    void setExcludedPatterns(List<String> patterns);

    void setRecursive(boolean recursive);

    ItemDetails getItemDetails(Bounds bound);

    void startScan();

    void setTolerance(long tolerance);

    void setIgnoreCase(boolean ignore);

    boolean isIgnored(String path);

    void setSizeTolerance(long sizeTolerance);

    void removeLocation(Bounds bound);

    void setIncludeSubfolders(boolean includeSubs);

    boolean isScanning();

    void stopScan();

    void addLocation(Bounds bound);

    void setShowHidden(boolean showHidden);

    List<Bounds> getLocations();

    /**
     * Sets the dry-run flag.
     */
    void setDryRun(boolean dryRun);

    void resetFilters();

    void setSkipEmpty(boolean skipEmpty);

    List<Filter> getFilters();

    void clearSelection();

    void setFollowLinks(boolean followLinks);

    void cleanSelected();

    void setDeleteEmptyFolders(boolean deleteEmpty);

    void refreshStorage();

    void setMoveToTrash(boolean moveToTrash);

    ScanProgress getProgress();

    void setConfirmDelete(boolean confirmDelete);

    void cancelScan();

    void setVerbose(boolean verbose);

    List<Comparison> getComparisons();

    void setUseRegex(boolean useRegex);

    void resumeScan();

    CleanupReport getCleanupReport();

    void startCleanup();

    int getSelectedCount();

    /**
     * Reverses the last operation, as declared here.
     */
    void undo();

    int getDuplicateCount();

    void saveState();

    void loadState();

    void restoreDefaults();

    /**
     * Note that getState returns ScanState, while getLastState returns ScanState2.
     */
    ScanState getState();
}
