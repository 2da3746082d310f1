/*
 * Holds the editable setup of a duplicate search, meaning the filter, comparison and storage-root
 * lists, together with the last cleanup report and scan progress. The constructor can seed default
 * filters, comparisons and the internal and external storage roots. copy builds a new instance
 * that shares the same filter, comparison and root objects but starts with a fresh report and no
 * progress.
 */
package com.prilara.singuler.search;

import com.prilara.singuler.service.ServiceLocator;
import java.util.ArrayList;
import java.util.List;

class SearchComponents {
    private CleanupReport results;
    private final List<Comparison> sorters;
    private final List<Filter> filters;
    private final List<Bounds> storages;
    private ScanProgress progress;

    /**
     * The locator must be non-null even when withDefaults is false, though only the defaults
     * branch uses it.
     */
    public SearchComponents(ServiceLocator serviceLocator, boolean withDefaults) {
        if (serviceLocator == null) {
            throw new IllegalArgumentException("serviceLocator");
        }
        results = new CleanupReport();
        sorters = new ArrayList<>();
        filters = new ArrayList<>();
        storages = new ArrayList<>();
        if (withDefaults) {
            filters.add(new SearchFilter());
            filters.add(new SizeRangeFilter());
            filters.add(new DateFilter());
            sorters.add(new HashComparison());
            sorters.add(new SizeComparison());
            sorters.add(new FileNameComparison());
            sorters.add(new DateComparison());
            sorters.add(new FolderComparison());
            List<Bounds> roots = new ArrayList<>();
            roots.add(StorageFolder.ofStorageType(serviceLocator, StorageType.INTERNAL_STORAGE));
            roots.add(StorageFolder.ofStorageType(serviceLocator, StorageType.EXTERNAL_STORAGE));
            // A root that ofStorageType returns as null is skipped, so storages can end up with
            // fewer than two entries.
            for (Bounds item : roots) {
                if (item != null) {
                    storages.add(item);
                }
            }
        }
    }

    /**
     * The lists are new but their elements are the same objects, so checking a filter in the copy
     * also changes it in the original.
     */
    public SearchComponents copy(ServiceLocator serviceLocator) {
        SearchComponents other = new SearchComponents(serviceLocator, false);
        other.filters.addAll(filters);
        other.sorters.addAll(sorters);
        other.storages.addAll(storages);
        return other;
    }

    public CleanupReport getResults() {
        return results;
    }

    public void setProgress(ScanProgress progress) {
        this.progress = progress;
    }

    public void setResults(CleanupReport results) {
        this.results = results;
    }

    /**
     * Returns the live list, so edits here change this instance's sorters directly; the other list
     * getters work the same way.
     */
    public List<Comparison> getSorters() {
        return sorters;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public List<Bounds> getStorages() {
        return storages;
    }

    public ScanProgress getProgress() {
        return progress;
    }

    public boolean hasProgress() {
        return progress != null;
    }
}
