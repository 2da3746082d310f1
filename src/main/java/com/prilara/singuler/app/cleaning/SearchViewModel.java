/*
 * Shows scan progress on the cleaner search page. onPageEnter subscribes three listeners to
 * CleanerService events, which route start, progress and result events into onSearchStarted,
 * onSearchProgress and onSearchResult. Each of these leads into updateProgress, which rebuilds the
 * status, the three count summaries and the current path. onPageDestroy removes the subscriptions,
 * and stopSearch asks the model to stop the scan.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.ResultEvent;
import com.prilara.singuler.search.ScanProgress;
import com.prilara.singuler.search.ScanState;
import com.prilara.singuler.search.ScreenInfo;
import com.prilara.singuler.files.FileComponents;

public class SearchViewModel extends AbstractSearchViewModel {

    private String statusText;
    private String scannedSummary;
    private String analyzeSummary;
    private String duplicatesSummary;
    private String currentPath;

    public SearchViewModel(HostProvider context) {
        super(context);
    }

    private void updateProgress(ScanState scanState, int scannedCount, int matchedCount, int sortedCount, int duplicateCount, Bounds bounds) {

        // Only a RUNNING scan shows the searching text; every other state, including the COMPLETED
        // passed on a result, blanks the status.
        switch (scanState) {
            case RUNNING:
                setStatusText(getString(R.string.search_searching));
                break;
            default:
                setStatusText("");
                break;
        }

        // A count of 0 blanks its summary, 1 picks the singular resource and anything larger the
        // plural one; for example, 5 scanned files format search_scanned_multiple with 5.
        if (scannedCount > 0) {
            setScannedSummary(String.format(getString(scannedCount <= 1
                            ? R.string.search_scanned_single
                            : R.string.search_scanned_multiple),
                    scannedCount));
        } else {
            setScannedSummary("");
        }

        if (matchedCount > 0) {
            // The text is shown only when matchedCount is positive. The singular form is chosen
            // when sortedCount is 0 or 1, and the string is formatted with sortedCount and then
            // matchedCount.
            setAnalyzeSummary(String.format(getString(sortedCount <= 1
                            ? R.string.search_analyze_single
                            : R.string.search_analyze_multiple),
                    sortedCount, matchedCount));
        } else {
            setAnalyzeSummary("");
        }

        if (duplicateCount > 0) {
            setDuplicatesSummary(String.format(getString(duplicateCount <= 1
                            ? R.string.search_duplicates_single
                            : R.string.search_duplicates_multiple),
                    duplicateCount));
        } else {
            setDuplicatesSummary("");
        }

        // A null bounds, as passed by the start and result handlers, clears the path; otherwise
        // the file manager converts its path to display form.
        if (bounds != null) {
            setCurrentPath(getService(FileComponents.class).getFileManager().getDisplayPath(bounds.getPath()));
        } else {
            setCurrentPath("");
        }
    }

    void onSearchResult(Object sender, ResultEvent args) {
        // Reports COMPLETED with the final ScanProgress counts and no bounds, so the status and
        // path go blank while the summaries keep the totals.
        ScanProgress scanProgress = args.getResult();

        updateProgress(
                ScanState.COMPLETED,
                scanProgress.getScannedCount(),
                scanProgress.getMatchedCount(),
                scanProgress.getSortedCount(),
                scanProgress.getDuplicateCount(),
                null);
    }

    void onSearchProgress(Object sender, ScreenInfo args) {
        updateProgress(
                ScanState.RUNNING,
                args.getScannedCount(),
                args.getMatchedCount(),
                args.getSortedCount(),
                args.getDuplicateCount(),
                args.getLocation());
    }

    void onSearchStarted(Object sender, Object args) {
        // All counts are zero, so the three summaries blank and only the searching status shows
        // until progress arrives.
        updateProgress(ScanState.RUNNING, 0, 0, 0, 0, null);
    }

    private void setCurrentPath(String value) {
        // These setters compare references and notify only when a different object is stored;
        // repeated "" literals are one interned object and raise no change.
        if (currentPath != value) {
            currentPath = value;
            notifyPropertyChanged(85);
        }
    }

    private void setScannedSummary(String value) {
        if (scannedSummary != value) {
            scannedSummary = value;
            notifyPropertyChanged(16);
        }
    }

    private void setAnalyzeSummary(String value) {
        if (analyzeSummary != value) {
            analyzeSummary = value;
            notifyPropertyChanged(90);
        }
    }

    private void setDuplicatesSummary(String value) {
        if (duplicatesSummary != value) {
            duplicatesSummary = value;
            notifyPropertyChanged(89);
        }
    }

    private void setStatusText(String value) {
        if (statusText != value) {
            statusText = value;
            notifyPropertyChanged(82);
        }
    }

    /**
     * This runs on every onPageEnter, and each call subscribes new listener instances.
     */
    private void registerListeners() {
        subscribe(CleanerService.class, 65537, new SearchStartListener(this));
        subscribe(CleanerService.class, 65538, new SearchProgressListener(this));
        subscribe(CleanerService.class, 65539, new SearchResultListener(this));
    }

    @Override
    public void onPageDestroy() {
        // Leaving the page removes all event subscriptions of this view model.
        unsubscribeAll();
    }

    @Override
    public void onPageEnter(Object args) {
        registerListeners();

        CleanerService cleaner = getModel(CleanerService.class);
        // Shows the model's current scan state with zero counts, so entering the page during a
        // scan shows the searching status but empty summaries until the next progress event.
        updateProgress(cleaner.getScanState(), 0, 0, 0, 0, null);
    }

    public void stopSearch() {
        // Only asks the model to stop; this view model changes none of its text here.
        getModel(CleanerService.class).stop();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public String getScannedSummary() {
        return scannedSummary;
    }

    public String getAnalyzeSummary() {
        return analyzeSummary;
    }

    public String getDuplicatesSummary() {
        return duplicatesSummary;
    }

    public String getStatusText() {
        return statusText;
    }
}
