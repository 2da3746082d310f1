/*
 * Turns cleaner events into the title, progress and freed-space texts of the progress page.
 * Entering the page subscribes three listeners to CleanerService under event ids 131073 to 131075,
 * and leaving it removes all of them. A start event sets the start title. Each progress event
 * replaces the title with the cleaning string and rewrites the counts and the freed size. cancel
 * forwards straight to CleanerService.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.ProgressEvent;
import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;

public class CleaningProgressViewModel extends AbstractSearchViewModel
{
    private String titleText;
    private String progressText;
    private String freedText;

    public CleaningProgressViewModel(HostProvider hostProvider) {
        super(hostProvider);
    }

    private void updateProgress(int done, int total, long freed) {
        setTitleText(getString(R.string.cleaning_cleaning));
        // The single form covers 0 and 1; for example, 3 done of a total of 10 uses the multiple
        // string with arguments 3 and 10.
        int msg = done > 1
                ? R.string.cleaning_progress_multiple
                : R.string.cleaning_progress_single;
        setProgressText(String.format(getString(msg), done, total));

        // This local shadows the field; setFreedText below stores its value.
        String freedText;

        // Zero or negative freed bytes give "", so the freed text stays empty until something has
        // been freed.
        if (freed > 0) {
            FileSizeService sizeService = getService(FileSizeService.class);
            FileSizeFormatter format = sizeService.getFormatter();
            String size = format.formatSize(freed, true, false);
            freedText = String.format(getString(R.string.cleaning_freed), size);
        }
        else {
            freedText = "";
        }

        setFreedText(freedText);
    }

    void onCleaningStarted(Object sender, Object obj) {
        showCleaningStarted();
    }

    void onProgress(Object sender, ProgressEvent event) {
        updateProgress(event.getFilesDone(), event.getTotalFiles(), event.getBytesDone());
    }

    void onCleaningDone(Object sender, ReportHolder event) {
    }

    private void setProgressText(String progressText) {
        if (this.progressText != progressText) {
            this.progressText = progressText;
            notifyPropertyChanged(16);
        }
    }

    private void setFreedText(String freedText) {
        if (this.freedText != freedText) {
            this.freedText = freedText;
            notifyPropertyChanged(90);
        }
    }

    private void setTitleText(String titleText) {
        if (this.titleText != titleText) {
            this.titleText = titleText;
            notifyPropertyChanged(82);
        }
    }

    /**
     * Each subscription routes to its own handler: onCleaningStarted, onProgress and onCleaningDone.
     */
    private void registerListeners()
    {
        subscribe(CleanerService.class, 131073, new CleaningStartListener(this));
        subscribe(CleanerService.class, 131074, new CleaningProgressListener(this));
        subscribe(CleanerService.class, 131075, new CleaningDoneListener(this));
    }

    private void showCleaningStarted() {
        // The first progress event replaces this title with the cleaning string.
        setTitleText(getString(R.string.cleaning_start));
    }

    @Override
    public void onPageDestroy() {
        unsubscribeAll();
    }

    @Override
    public void onPageEnter(Object result)
    {
        // Listeners are added on every entry; the unsubscribeAll call in onPageDestroy is what
        // removes them.
        registerListeners();
    }

    public void cancel() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.cancel();
    }

    public String getProgressText() {
        return progressText;
    }

    public String getFreedText() {
        return freedText;
    }

    public String getTitleText() {
        return titleText;
    }
}
