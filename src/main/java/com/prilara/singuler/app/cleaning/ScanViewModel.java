/*
 * Drives the page for grouped scan results. On page enter, it subscribes to CleanerService result
 * and completion events and applies the current ScanProgress. Applying rebuilds the ResultGroup
 * and flat ItemViewModel lists and sets the status, title, empty and progress flags. Selection
 * commands change the selection in CleanerService, and scheduleUpdate coalesces them into one
 * posted recomputeSelection that recounts every group and writes the summary. Collapsed groups are
 * saved to and restored from a Bundle as a LongRangeList. Cleaning goes through a confirm dialog
 * (id 1024) and possibly a grant-access dialog (id 1025), both answered in onDialogAction.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.os.Handler;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.dialog.DialogActionListener;
import com.prilara.singuler.app.activity.dialog.DialogAlignment;
import com.prilara.singuler.app.activity.dialog.DialogType;
import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.app.activity.title.TitleHost;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.CompletionResult;
import com.prilara.singuler.search.CompletionState;
import com.prilara.singuler.search.FileGroup;
import com.prilara.singuler.search.ResultEvent;
import com.prilara.singuler.search.ScanProgress;
import com.prilara.singuler.search.ScanResult;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;

import java.util.ArrayList;
import java.util.List;

public class ScanViewModel extends AbstractSearchViewModel
        implements BundleStateListener, DialogActionListener {

    private boolean allSelected;
    private String title, statusText, selectionSummary;
    private ObservableList<ResultGroup> groups;
    private ObservableList<ItemViewModel> flatItems;
    private boolean emptyVisible, progressVisible;
    private boolean hasItems;
    private GroupListener groupListener;
    private SelectionChangeListener selectionListener;
    /**
     * Set only inside the try blocks of collapseAll and expandAll, so onGroupClicked ignores
     * clicks while those loops run.
     */
    private boolean updating;
    /**
     * Package-private so SelectionUpdateTask can clear it after recomputing.
     */
    boolean updatePending;

    public ScanViewModel(HostProvider source) {
        super(source);

        groups = new ObservableArrayList<ResultGroup>();
        flatItems = new ObservableArrayList<ItemViewModel>();
    }

    private void checkAccess() {
        CleanerService cleaner = getModel(CleanerService.class);

        // If access is denied and can be requested, the grant dialog with id 1025 is shown, and a
        // true answer comes back here. In every other case, including denied access that cannot be
        // requested, the cleaning starts (startScan deletes the selected files).
        if (cleaner.isAccessDenied() &&
                getService(FileComponents.class).getNavigator().hasStorage())
            showMessage(DialogType.GRANT_ACCESS, DialogAlignment.DEFAULT, 1025, null);
        else
            cleaner.startScan();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null)
            selectionListener.onSelectionChanged();
    }

    private void registerListeners() {
        // Result events reach onSearchResult and completion events reach onRefreshResult. Both
        // end in applyResult.
        subscribe(CleanerService.class, 65539, new ResultListener(this));
        subscribe(CleanerService.class, 65541, new RefreshResultListener(this));
    }

    private void refreshGroupFlags() {
        computeGroupFlags();
    }

    private void computeGroupFlags() {
        boolean expanded = false, collapsed = false;

        for (ResultGroup group : groups) {
            if (group.isExpanded())
                expanded = true;
            else
                collapsed = true;
            if (collapsed && expanded)
                break;
        }
    }

    /**
     * Coalesces updates. Any number of changes before the posted task runs give one
     * recomputeSelection. updatePending stays true until SelectionUpdateTask clears it.
     */
    private void scheduleUpdate() {

        if (updatePending)
            return;

        updatePending = true;
        // new Handler() binds to the calling thread's looper, so scheduleUpdate has to be called
        // on a looper thread, and the recompute runs there later.
        new Handler().post(new SelectionUpdateTask(this));
    }

    /**
     * The count and size are summed per group, then totalled. For example, groups with 1 of 3
     * items checked (100 bytes) and 2 of 2 checked (50 and 70) give counts 1 and 2, a total of 3
     * of 5 items and 220 bytes. allSelected is then false and hasItems is true.
     */
    final void recomputeSelection() {
        Long selectedSize = 0L;
        int selectedCount = 0, totalCount = 0;
        List<ItemViewModel> list;

        for (ResultGroup group : groups) {
            int sc = 0;
            Long selectedSz = 0L;
            list = group.getItems();

            for (ItemViewModel ivm : list) {
                if (ivm.isChecked()) {
                    sc++;
                    selectedSz += ivm.getSize();
                }
            }

            group.setSelectedCount(sc);
            selectedCount += sc;
            selectedSize += selectedSz;
            totalCount += list.size();
        }

        FileSizeFormatter fs = getService(FileSizeService.class).getFormatter();
        String info = String.format(getString(R.string.search_result_selection_details),
                selectedCount,
                totalCount,
                fs.formatSize(selectedSize, true, false));
        setSummary(info);

        // An empty result can never be all selected. Calling updateHeader with null rereads the
        // progress from CleanerService, so the title picks up the new summary.
        setHasItems(totalCount > 0);
        setAllSelected(totalCount > 0 && selectedCount == totalCount);
        updateHeader(null);
    }

    /**
     * Both lists are cleared before the null check, so a null list empties the page. flatItems
     * holds every group's items in group order.
     */
    private void setGroups(List<FileGroup> items) {
        groups.clear();
        flatItems.clear();

        if (items == null)
            return;

        for (FileGroup f : items) {
            ResultGroup group = new ResultGroup(getViewContext(), this, f);
            groups.add(group);

            for (ItemViewModel ivm : group.getItems()) {
                flatItems.add(ivm);
            }
        }
    }

    private void setAllSelected(boolean selected) {
        if (allSelected != selected) {
            allSelected = selected;
            notifyPropertyChanged(39);
        }
    }

    private void setTitle(String value) {
        if (title != value) {
            title = value;
            notifyPropertyChanged(16);
        }
    }

    /**
     * Selection counts are deferred to the posted task. Until it runs, updateHeader here may still
     * show the previous summary, and the task's own updateHeader call corrects it.
     */
    private void applyResult(ScanProgress progress) {

        if (progress == null)
            return;

        setGroups(progress.getItems());
        scheduleUpdate();

        showSearchResult(progress);
        refreshGroupFlags();
        updateEmptyVisibility(progress);
        updateHeader(progress);
    }

    /**
     * Only completed scans are applied; other completion states leave the page unchanged.
     */
    void onRefreshResult(Object sender, CompletionResult args) {
        ScanResult cr = args.getResult();

        if (cr.getState() == CompletionState.COMPLETED)
            applyResult(cr.getProgress());
    }

    void onSearchResult(Object sender, ResultEvent args) {
        applyResult(args.getResult());
    }

    private void setSummary(String summary) {
        if (selectionSummary != summary) {
            selectionSummary = summary;
            notifyPropertyChanged(73);
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (emptyVisible != visible) {
            emptyVisible = visible;
            notifyPropertyChanged(63);
        }
    }

    private void setProgressVisible(boolean visible) {
        if (progressVisible != visible) {
            progressVisible = visible;
            notifyPropertyChanged(58);
        }
    }

    private void setHasItems(boolean hasItems) {
        if (this.hasItems != hasItems) {
            this.hasItems = hasItems;
            notifyPropertyChanged(43);
        }
    }

    private void setStatusText(String value) {
        if (statusText != value) {
            statusText = value;
            notifyPropertyChanged(82);
        }
    }

    private void notifyGroupSelected(ResultGroup group) {
        if (groupListener != null)
            groupListener.onGroupChanged(group);
    }

    /**
     * There are three outcomes. An error sets the failed status and an error title. A non-empty
     * result clears the status and title and hides the empty view, then returns early. Otherwise
     * the title reports the scanned count.
     */
    private void showSearchResult(ScanProgress progress) {

        String title;
        Exception err = progress.getError();

        if (err != null) {
            setStatusText(getString(R.string.search_result_failed));
            title = String.format(getString(R.string.search_result_error), err.getMessage());
        } else {

            List<FileGroup> items = progress.getItems();

            if (items != null && items.size() > 0) {
                setStatusText("");
                setTitle("");
                setEmptyVisible(false);
                return;
            }

            // Counts of 0 and 1 both use the single-item string; only 2 or more use the plural.
            int count = progress.getScannedCount();
            title = String.format(getString(count <= 1 ?
                            R.string.search_result_scanned_single :
                            R.string.search_result_scanned_multiple),
                    count);
            setStatusText(getString(R.string.search_result_nothing_found));
        }

        setTitle(title);
        setEmptyVisible(true);
    }

    /**
     * Both dialogs end here. Only a Boolean true continues to checkAccess; false, null or any
     * other type is ignored. A true answer to the confirm dialog can therefore open the grant
     * dialog, whose true answer calls checkAccess again.
     */
    private void onAccessResult(Object result) {

        if (!(result instanceof Boolean))
            return;

        Boolean agree = (Boolean) result;

        if (agree)
            checkAccess();
    }

    private void updateEmptyVisibility(ScanProgress progress) {
        // Shown while there is no error and no duplicate has been counted yet.
        setProgressVisible(progress.getError() == null && progress.getDuplicateCount() == 0);
    }

    private void updateHeader(ScanProgress progress) {

        TitleHost host;

        // getService throws IllegalArgumentException when no TitleHost is available; the header
        // update is then skipped without error.
        try {
            host = getService(TitleHost.class);
        } catch (IllegalArgumentException ex) {
            return;
        }

        if (progress == null)
            progress = getModel(CleanerService.class).getScanProgress();

        // The summary shows as the title only while the page is active and the scan has
        // duplicates. Otherwise the title is cleared.
        String title = isActive() && progress != null && progress.getDuplicateCount() > 0 ? getSummary() : null;
        host.getTitleController().setTitle(title);
    }

    /**
     * Each keep and select-none handler follows the same order. CleanerService changes the
     * selection, the selection listener is told, and one coalesced recompute is scheduled.
     */
    public void onKeepNewest() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.keepNewest();
        notifySelectionChanged();
        scheduleUpdate();
    }

    public void onKeepLargest() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.keepLargest();
        notifySelectionChanged();
        scheduleUpdate();
    }

    public void onOpenSettings() {
        navigate(Page.SETTINGS, null);
    }

    public void onKeepLongestName() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.keepLongestName();
        notifySelectionChanged();
        scheduleUpdate();
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        if (bundle == null)
            return;

        // Each value in every stored range collapses the first group whose getIndex equals it. For
        // example, 3..5 collapses the groups with indexes 3, 4 and 5. This only works on groups
        // already loaded.
        LongRangeList ranges = bundle.getParcelable("collapsedGroups");

        if (ranges == null)
            return;

        for (LongRange r : ranges) {
            long ix = r.getStart();
            while (ix <= r.getEnd()) {
                // Each value in a range scans the groups from the start. Values with no matching
                // group are skipped.
                for (ResultGroup group : groups) {
                    if (group.getIndex() == ix) {
                        group.setExpanded(false);
                        break;
                    }
                }
                ix++;
            }
        }
    }

    /**
     * Clicks are ignored while collapseAll or expandAll is running. Otherwise the group listener
     * is told which group changed.
     */
    public void onGroupClicked(ResultGroup group) {
        if (updating)
            return;

        computeGroupFlags();
        notifyGroupSelected(group);
    }

    /**
     * The selection is stored in CleanerService, keyed by the item's getName value. The item's
     * checked state is read back from its SearchItem when recomputeSelection runs.
     */
    void setItemSelected(ItemViewModel item, boolean selected) {

        List<String> paths = new ArrayList<>();
        paths.add(item.getName());

        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setItemsSelected(paths, selected);
        scheduleUpdate();
    }

    public void setGroupListener(GroupListener listener) {
        groupListener = listener;
    }

    public void setSelectionListener(SelectionChangeListener listener) {
        selectionListener = listener;
    }

    /**
     * Returning true marks the action as handled, and only the two dialog ids this page opens are
     * claimed. Any other dialog returns false.
     */
    @Override
    public boolean onDialogAction(DialogType type, int id, Object result) {
        if (type == DialogType.CONFIRM_CLEAN &&
                id == 1024) {
            onAccessResult(result);
            return true;
        } else if (type == DialogType.GRANT_ACCESS &&
                id == 1025) {
            onAccessResult(result);
            return true;
        }

        return false;
    }

    /**
     * Paired with registerListeners in onPageEnter. It drops the subscriptions and clears the
     * title the page may have set.
     */
    @Override
    public void onPageDestroy() {
        unsubscribeAll();
        getService(TitleHost.class)
                .getTitleController()
                .setTitle(null);
    }

    /**
     * Listeners are registered on every page enter. The current progress is applied at once, so
     * the page shows the existing state before any new event arrives.
     */
    @Override
    public void onPageEnter(Object argument) {
        registerListeners();
        ScanProgress progress = getModel(CleanerService.class)
                .getScanProgress();
        applyResult(progress);
    }

    /**
     * The header is refreshed after the base class updates the page, because updateHeader shows
     * the summary only while isActive is true.
     */
    @Override
    public void onExpand() {
        super.onExpand();
        updateHeader(null);
    }

    @Override
    public void onCollapse() {
        super.onCollapse();
        updateHeader(null);
    }

    @Override
    public void onSaveState(Bundle bundle) {
        if (bundle == null)
            return;

        // Each collapsed group's index is added as a one-value range, and consecutive indexes
        // merge. Indexes 2, 3 and 7 store 2..3 and 7..7.
        LongRangeList ranges = new LongRangeList();

        for (ResultGroup group : groups) {
            if (!group.isExpanded()) {
                long index = group.getIndex();
                ranges.addRange(index, index);
            }
        }

        bundle.putParcelable("collapsedGroups", ranges);
    }

    /**
     * The selected and fully-selected counts go to the confirm dialog under the keys "Selected"
     * and "FullySelected". Cleaning starts only after a true answer for id 1024.
     */
    public void onCleanRequested() {
        CleanerService cleaner = getModel(CleanerService.class);
        int selectedCount = cleaner.getSelectedCount();
        int fullSelectCount = cleaner.getFullySelectedCount();

        Bundle bundle = new Bundle();
        bundle.putInt("Selected", selectedCount);
        bundle.putInt("FullySelected", fullSelectCount);
        showMessage(DialogType.CONFIRM_CLEAN, DialogAlignment.DEFAULT, 1024, bundle);
    }

    public void collapseAll() {
        updating = true;

        // The finally block resets updating even if a group throws, so later clicks are not
        // ignored forever.
        try {
            for (ResultGroup group : groups)
                group.setExpanded(false);

            computeGroupFlags();
            notifySelectionChanged();
        } finally {
            updating = false;
        }
    }

    /**
     * onShowCriteria and onShowLocation only notify the listener of the target section, with NONE
     * as the argument.
     */
    public void onShowCriteria() {
        notifyListener(Section.CRITERIA, NavigationArgs.NONE);
    }

    public void expandAll() {
        updating = true;

        try {
            for (ResultGroup group : groups)
                group.setExpanded(true);

            computeGroupFlags();
            notifySelectionChanged();
        } finally {
            updating = false;
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public String getTitle() {
        return title;
    }

    public ObservableList<ResultGroup> getGroups() {
        return groups;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getSummary() {
        return selectionSummary;
    }

    public boolean isEmptyVisible() {
        return emptyVisible;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    public void onShowLocation() {
        notifyListener(Section.LOCATION, NavigationArgs.NONE);
    }

    public void onKeepOldest() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.keepOldest();
        notifySelectionChanged();
        scheduleUpdate();
    }

    public void onSelectNone() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.selectNone();
        notifySelectionChanged();
        scheduleUpdate();
    }

    public void onKeepSmallest() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.keepSmallest();
        notifySelectionChanged();
        scheduleUpdate();
    }

    public void onKeepShortestName() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.keepShortestName();
        notifySelectionChanged();
        scheduleUpdate();
    }
}
