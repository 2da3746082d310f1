/*
 * Turns a CleanupReport from CleanerService into the bindable title, summary, details text and
 * success flag of a cleaning result page. On page entry it subscribes to event 131075 through
 * ResultEventListener and applies the cleaner's last result at once. Each later event reaches the
 * same applyReport path through onResult. Every setter stores its value and calls
 * notifyPropertyChanged only when the value changes. Applying a report also enables the title's
 * home control through TitleHost; onCollapse and onPageDestroy turn it off again. The public
 * actions map to page navigation, a rescan, the duplicates section or the rater from
 * AppInfoService.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.app.navigation.BackInterceptor;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.app.activity.title.TitleHost;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.CleanupReport;
import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;
import com.prilara.singuler.appinfo.AppInfoService;

public class CleaningDetailViewModel extends AbstractSearchViewModel implements BackInterceptor
{
    private String summaryMessage;
    private String detailsText;
    private String titleText;
    /**
     * True when the last applied report carried no error, even if no file was deleted.
     */
    private boolean succeeded;

    public CleaningDetailViewModel(HostProvider hostProvider)
    {
        super(hostProvider);
    }

    void onResult(Object sender, ReportHolder event) {
        applyReport(event.getReport());
    }

    private void applyReport(CleanupReport report) {
        updateSummary(report);
        updateSucceeded(report);
        // Runs on every applied report, so a report that arrives while the title is collapsed
        // enables the home control again.
        setTitleExpanded(true);
    }

    private void updateSucceeded(CleanupReport report) {
        setSucceeded(report.getError() == null);
    }

    private void setSummaryMessage(String summaryMessage) {
        // The check compares references, so a freshly formatted string with the same text still
        // counts as a change and sends a notification.
        if (this.summaryMessage != summaryMessage) {
            this.summaryMessage = summaryMessage;
            notifyPropertyChanged(16);
        }
    }

    private void setSucceeded(boolean succeeded) {
        if (succeeded != this.succeeded) {
            this.succeeded = succeeded;
            notifyPropertyChanged(38);
        }
    }

    private void setTitleText(String titleText) {
        if (this.titleText != titleText) {
            this.titleText = titleText;
            notifyPropertyChanged(82);
        }
    }

    private void setDetailsText(String detailsText) {
        if (this.detailsText != detailsText) {
            this.detailsText = detailsText;
            notifyPropertyChanged(29);
        }
    }

    private void setTitleExpanded(boolean expanded) {
        TitleHost titleHost;
        // getService may throw when no TitleHost is available; the exception is swallowed and the
        // home control is left as it is.
        try {
            titleHost = getService(TitleHost.class);
        }
        catch (Exception e) {
            return;
        }

        titleHost.getTitleController().setHomeEnabled(expanded);
    }

    private void updateSummary(CleanupReport report) {
        Exception error = report.getError();
        // An error takes precedence over any counts: the title reads failed and the summary embeds
        // the exception's message.
        if (error != null){
            setTitleText(getString(R.string.cleaning_failed));

            String message = error.getMessage();

            String summary = String.format(getString(R.string.cleaning_result_error), message);
            setSummaryMessage(summary);
        } else {
            if (report.getDeletedCount() != 0) {
                FileSizeService sizeService = getService(FileSizeService.class);
                FileSizeFormatter formatter = sizeService.getFormatter();

                setTitleText(getString(R.string.cleaning_completed));

                int count = report.getDeletedCount();
                // The plural form is used only above 1, so a count of 1 picks the single string.
                int msg = count > 1
                        ? R.string.cleaning_result_cleaned_multiple
                        : R.string.cleaning_result_cleaned_single;

                String str = getString(msg);
                String size = formatter.formatSize(report.getBytesFreed(), true, false);
                String summary = String.format(str, count, size);
                setSummaryMessage(summary);

                // Files not deleted: for example, 10 results with 7 deleted leaves 3, which picks
                // the multiple form and becomes the details text; the return skips the clearing
                // below.
                count = report.getResults().size() - report.getDeletedCount();
                if (count > 0) {
                    msg = count > 1
                            ? R.string.cleaning_result_failed_multiple
                            : R.string.cleaning_result_failed_single;
                    String details = String.format(getString(msg), count);
                    setDetailsText(details);
                    return;
                }
            } else {
                // Nothing deleted and no error: the whole result list is reported as failed, and
                // an empty list gives a count of 0, which takes the single form.
                setTitleText(getString(R.string.cleaning_failed));

                int count = report.getResults().size() - report.getDeletedCount();
                int msg = count > 1
                        ? R.string.cleaning_result_failed_multiple
                        : R.string.cleaning_result_failed_single;

                String summary = String.format(getString(msg), count);
                setSummaryMessage(summary);
            }
        }

        // Reached for an error, for nothing deleted, and when every result was deleted; only the
        // partially deleted case keeps its details text.
        setDetailsText("");
    }

    private void registerEvents() {
        // 131075 is the same event id that CleaningProgressViewModel routes to onCleaningDone.
        subscribe(CleanerService.class, 131075, new ResultEventListener(this));
    }

    /**
     * Back is consumed and refreshes the search result instead of leaving the page.
     */
    @Override
    public boolean consumeBack() {
        retryCleaning();
        return true;
    }

    @Override
    public void onPageDestroy() {
        unsubscribeAll();
        setTitleExpanded(false);
    }

    @Override
    public void onPageEnter(Object result) {
        // Subscribing before reading the last result means a report published right after the read
        // still reaches onResult.
        registerEvents();

        CleanerService cleaner = getModel(CleanerService.class);
        applyReport(cleaner.getLastResult());
    }

    @Override
    public void onExpand() {
        setTitleExpanded(true);
    }

    @Override
    public void onCollapse() {
        setTitleExpanded(false);
    }

    public void retryCleaning() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.rescan();
    }

    public void openDuplicates() {
        // Opens the same section as CleaningResultViewModel.cleanDuplicates, but passes the
        // DETAILED navigation argument.
        notifyListener(Section.DUPLICATES, NavigationArgs.CLEANING_RESULT_DETAILED);
    }

    public void openFeedback() {
        navigate(Page.FEEDBACK, null);
    }

    public String getSummaryMessage() {
        return summaryMessage;
    }

    public String getDetailsText() {
        return detailsText;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void openDetails() {
        AppInfoService service = getService(AppInfoService.class);
        service.getRater().rate();
    }

    public void openSettings() {
        navigate(Page.SETTINGS, null);
    }
}
