/*
 * Builds the cleaning result page from a CleanupReport plus the cleaner's ScanProgress: count
 * strings, the freed size, the not-deleted count and an observable list of CleaningItemViewModel
 * rows. onPageEnter subscribes to event 131075 with ResultCallback and applies the cleaner's last
 * result through onCleaningFinished. That call fills the texts, rebuilds the rows and enables the
 * title's home control. Rows sort by path or status, and choosing the same order again reverses
 * them. Two section expansion flags survive recreation through onSaveState and onRestoreState.
 * Back and cleanDuplicates both call notifyListener with the duplicates section.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.prilara.singuler.app.navigation.BackInterceptor;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.app.activity.title.TitleHost;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.CleanupReport;
import com.prilara.singuler.search.FileResult;
import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.search.ScanProgress;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;
import com.prilara.singuler.appinfo.AppInfoService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleaningResultViewModel extends AbstractSearchViewModel implements BackInterceptor, BundleStateListener
{
    /**
     * Holds the order last applied by sortItems; it stays null until the first sort.
     */
    private SortBy sortOrder;
    private String duplicatesText;
    private String deletedText;
    private String scannedText;
    private String notDeletedText;
    private String freedText;

    /**
     * Both sections start expanded, and onRestoreState uses the same default when a key is
     * missing.
     */
    private boolean filesExpanded = true;
    private boolean summaryExpanded = true;

    private ObservableList<CleaningItemViewModel> items = new ObservableArrayList<>();

    public CleaningResultViewModel(HostProvider hostProvider)
    {
        super(hostProvider);
    }

    private void applyProgress(ScanProgress progress) {
        setDuplicatesText(Integer.toString(progress.getDuplicateCount()));
        setScannedText(Integer.toString(progress.getScannedCount()));
    }

    void onResult(Object sender, ReportHolder event) {
        onCleaningFinished(event.getReport());
    }

    private void setDuplicatesText(String duplicatesText) {
        if (this.duplicatesText != duplicatesText) {
            this.duplicatesText = duplicatesText;
            notifyPropertyChanged(52);
        }
    }

    private void loadItems(List<FileResult> list) {
        // The rows are rebuilt from scratch for each report; a null list leaves them empty, and
        // the list property notification is sent either way.
        items.clear();
        if (list != null) {
            for (FileResult ci : list) {
                CleaningItemViewModel viewModel = new CleaningItemViewModel(getViewContext(), ci);
                items.add(viewModel);
            }
        }
        notifyPropertyChanged(57);
    }

    private void sortItems(SortBy sortOrder) {
        Comparator<CleaningItemViewModel> comparer;
        // Works on a copy, so the observable list is touched only once the new order is ready.
        List<CleaningItemViewModel> list = new ArrayList<>(items);

        // Repeating the current order reverses the rows instead of sorting them again; before any
        // sort both values are null, so setSortOrder(null) also reverses.
        if (sortOrder == this.sortOrder) {
            Collections.reverse(list);
        }
        else {
            // Only PATH and STATUS sort; any other value, such as null once an order is set,
            // returns before the rows or the stored order change.
            if (sortOrder == SortBy.PATH)
                comparer = new ByPathComparator(this);
            else if (sortOrder == SortBy.STATUS)
                comparer = new ByStatusComparator(this);
            else
                return;

            Collections.sort(list, comparer);
        }

        // Replaced in two steps, clear then addAll, so list observers see a removal followed by an
        // insertion.
        items.clear();
        items.addAll(list);
        this.sortOrder = sortOrder;
    }

    private void applyReport(CleanupReport result) {
        updateReport(result);
        loadItems(result.getResults());
    }

    private void setDeletedText(String deletedText) {
        if (this.deletedText != deletedText) {
            this.deletedText = deletedText;
            notifyPropertyChanged(37);
        }
    }

    /**
     * notDeletedText shows how many items were not cleaned: 10 items with a count of 7 gives "3".
     * Zero, a negative difference or a null item list gives "".
     */
    private void updateReport(CleanupReport result) {
        FileSizeService sizeService = getService(FileSizeService.class);
        FileSizeFormatter formatter = sizeService.getFormatter();

        int count = result.getDeletedCount();
        setDeletedText(Integer.toString(count));
        setFreedText(formatter.formatSize(result.getBytesFreed(), true, false));

        // This local shadows the items field; it holds the report's list, not the rows.
        List<FileResult> items = result.getResults();
        boolean summary = items != null && items.size() - count > 0;
        if (summary)
            setNotDeletedText(Integer.toString(items.size() - count));
        else
            setNotDeletedText("");
    }

    private void setFreedText(String freedText) {
        if (this.freedText != freedText) {
            this.freedText = freedText;
            notifyPropertyChanged(88);
        }
    }

    private void setNotDeletedText(String notDeletedText) {
        if (this.notDeletedText != notDeletedText) {
            this.notDeletedText = notDeletedText;
            notifyPropertyChanged(64);
        }
    }

    private void setScannedText(String scannedText) {
        if (this.scannedText != scannedText) {
            this.scannedText = scannedText;
            notifyPropertyChanged(34);
        }
    }

    private void setTitleExpanded(boolean expanded) {
        TitleHost titleHost;
        // A TitleHost lookup that throws is swallowed, which leaves the home control unchanged.
        try {
            titleHost = getService(TitleHost.class);
        }
        catch (Exception e) {
            return;
        }

        titleHost.getTitleController().setHomeEnabled(expanded);
    }

    void onCleaningFinished(CleanupReport result) {
        // A missing report is rejected, so onPageEnter needs the cleaner to have a last result.
        if (result == null)
            throw new IllegalArgumentException("cleaningResult");

        CleanerService cleaner = getModel(CleanerService.class);
        // Scan counts come from the cleaner rather than from the report, and they are applied
        // after the report texts and rows.
        ScanProgress progress = cleaner.getScanProgress();

        applyReport(result);
        applyProgress(progress);
        setTitleExpanded(true);
    }

    public void setSortOrder(SortBy sortOrder) {
        // No equality check here; sortItems decides whether to reverse, sort or ignore.
        sortItems(sortOrder);
    }

    public void setFilesExpanded(boolean filesExpanded) {
        if (this.filesExpanded != filesExpanded) {
            this.filesExpanded = filesExpanded;
            notifyPropertyChanged(10);
        }
    }

    @Override
    public boolean consumeBack() {
        // Back never leaves this page: it always goes to the duplicates section and reports the
        // press as consumed.
        cleanDuplicates();
        return true;
    }

    @Override
    public void onPageDestroy() {
        unsubscribeAll();
        // Unsubscribing first stops a late report from enabling the home control again after it is
        // turned off.
        setTitleExpanded(false);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        if (bundle != null) {
            // These keys must match onSaveState; a null bundle keeps the current values.
            filesExpanded = bundle.getBoolean("filesExpanded", true);
            summaryExpanded = bundle.getBoolean("summaryExpanded", true);
        }
    }

    @Override
    public void onPageEnter(Object state) {
        registerEvents();

        CleanerService cleaner = getModel(CleanerService.class);
        // Subscribing before reading means a report published in between is not missed.
        onCleaningFinished(cleaner.getLastResult());
    }

    public void setSummaryExpanded(boolean summaryExpanded) {
        if (this.summaryExpanded != summaryExpanded) {
            this.summaryExpanded = summaryExpanded;
            notifyPropertyChanged(84);
        }
    }

    @Override
    public void onExpand() {
        setTitleExpanded(true);
    }

    @Override
    public void onCollapse() {
        setTitleExpanded(false);
    }

    @Override
    public void onSaveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putBoolean("filesExpanded", filesExpanded);
            bundle.putBoolean("summaryExpanded", summaryExpanded);
        }
    }

    public void cleanDuplicates() {
        // Passes CLEANING_RESULT here, while the detail page passes CLEANING_RESULT_DETAILED.
        notifyListener(Section.DUPLICATES, NavigationArgs.CLEANING_RESULT);
    }

    public void openFeedback() {
        navigate(Page.FEEDBACK, null);
    }

    private void registerEvents()
    {
        subscribe(CleanerService.class, 131075, new ResultCallback(this));
    }

    public String getDuplicatesText() {
        return duplicatesText;
    }

    public String getDeletedText() {
        return deletedText;
    }

    public String getNotDeletedText() {
        return notDeletedText;
    }

    public String getScannedText() {
        return scannedText;
    }

    public boolean isFilesExpanded() {
        return filesExpanded;
    }

    public boolean isSummaryExpanded() {
        return summaryExpanded;
    }

    public ObservableList<CleaningItemViewModel> getItems() {
        return items;
    }

    public String getFreedText() {
        return freedText;
    }

    public void openDetails() {
        AppInfoService service = getService(AppInfoService.class);
        // Asks the rater from AppInfoService to rate; no page is opened here.
        service.getRater().rate();
    }

    public void openSettings() {
        navigate(Page.SETTINGS, null);
    }
}
