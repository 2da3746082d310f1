/*
 * Presenter that decides which section and sub-page the results screen shows, and whether it is
 * loading. On page enter it subscribes relays to CleanerService events and then matches the
 * service's current operation. Start events turn loading on and show a progress page; result
 * events log any error, turn loading off and show the result page. The view and subview go into a
 * Bundle on save and come back through navigateTo on restore, which maps progress pages to their
 * result pages. State listeners hear loading changes; view listeners hear view or subview changes.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Bundle;

import com.prilara.singuler.app.navigation.BackInterceptor;
import com.prilara.singuler.app.navigation.PageListener;
import com.prilara.singuler.logging.LogSinks;
import com.prilara.singuler.search.ReportHolder;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.CleanupReport;
import com.prilara.singuler.search.CompletionResult;
import com.prilara.singuler.search.ResultEvent;
import com.prilara.singuler.search.ScanProgress;
import com.prilara.singuler.search.ScanResult;
import com.prilara.singuler.search.Operation;

import java.util.ArrayList;
import java.util.List;

public class ResultsPresenter
        extends ViewModelBase
        implements PageListener, BackInterceptor, BundleStateListener {

    /**
     * Turned on by start events and by syncWithState when an operation is running; turned off by
     * result events and by navigateTo.
     */
    private boolean loading;
    /**
     * Null until the first setView, so getView can return null before then.
     */
    private Section view;
    /**
     * Starts as NONE rather than null, so a restore without a saved view still has a subview to
     * reuse.
     */
    private NavigationArgs subview = NavigationArgs.NONE;
    /**
     * Plain lists: a listener added twice is called twice, in the order it was added.
     */
    private final List<StateChangeListener> listeners = new ArrayList<>();
    private final List<ViewChangeListener> viewListeners = new ArrayList<>();

    public ResultsPresenter(HostProvider context) {

        super(context);
    }

    /**
     * Always returns false, so the presenter never handles the back press itself.
     */
    @Override
    public boolean consumeBack() {

        return false;
    }

    /**
     * The three overloads share one rule: only a non-null error is logged, so a successful result
     * logs nothing.
     */
    private void reportFailure(ScanResult result) {

        Exception exception = result.getError();

        if (exception != null)
            logError(exception);
    }

    private void reportFailure(ScanProgress result) {

        Exception exception = result.getError();

        if (exception != null)
            logError(exception);
    }

    private void reportFailure(CleanupReport result) {

        Exception exception = result.getError();

        if (exception != null)
            logError(exception);
    }

    /**
     * Logs the exception's message together with the exception itself; a null message is passed
     * through as it is.
     */
    private void logError(Exception exception) {

        LogSinks.create(ResultsPresenter.class).error(exception.getMessage(), exception);
    }

    /**
     * The error is logged before the display changes, so a failed search still ends on the result
     * page with loading off.
     */
    void onSearchResult(Object sender, CompletionResult event) {

        // error reporting
        reportFailure(event.getResult());

        // display
        setLoading(false);
        setView(Section.DUPLICATES, NavigationArgs.SEARCH_RESULT);
    }

    /**
     * Same order as a search result, for cleaning: a failed cleaning still shows the cleaning
     * result page.
     */
    void onCleaningResult(Object sender, ReportHolder event) {

        // error reporting
        reportFailure(event.getReport());

        // display
        setLoading(false);
        setView(Section.DUPLICATES, NavigationArgs.CLEANING_RESULT);
    }

    /**
     * Overload for ResultEvent payloads, handled exactly like the CompletionResult version.
     */
    void onSearchResult(Object sender, ResultEvent event) {

        // error reporting
        reportFailure(event.getResult());

        // display
        setLoading(false);
        setView(Section.DUPLICATES, NavigationArgs.SEARCH_RESULT);
    }

    /**
     * Loading is set before the view changes, so state listeners already see loading when view
     * listeners are told of the CLEANING page.
     */
    void onCleaningStarted(Object sender, Object event) {

        setLoading(true);
        setView(Section.DUPLICATES, NavigationArgs.CLEANING);
    }

    /**
     * Listeners are told only when the flag actually flips: state listeners first, then the bound
     * property.
     */
    private void setLoading(boolean loading) {

        if (this.loading != loading) {

            this.loading = loading;

            notifyStateChanged();
            notifyPropertyChanged(65);
        }
    }

    /**
     * Used on restore. It returns without any change while CleanerService reports an operation
     * other than NONE. Because no operation is running once it gets past that check, a saved
     * progress page is turned into its result page; for example, DUPLICATES with CLEANING becomes
     * DUPLICATES with CLEANING_RESULT, with loading off.
     */
    private void navigateTo(Section view, NavigationArgs subview) {

        if (this.getModel(CleanerService.class).getState() != Operation.NONE)
            return;

        // DUPLICATES with a null subview skips this switch and reaches the final else, so it is
        // shown as is.
        if (view == Section.DUPLICATES && subview != null) {

            switch (subview) {

                case CLEANING:
                case CLEANING_RESULT:

                    // show the cleaning result
                    setLoading(false);

                    view = Section.DUPLICATES;
                    subview = NavigationArgs.CLEANING_RESULT;
                    break;

                case CLEANING_RESULT_DETAILED:

                    // keep the detailed cleaning result
                    setLoading(false);

                    view = Section.DUPLICATES;
                    subview = NavigationArgs.CLEANING_RESULT_DETAILED;
                    break;

                case SEARCH:
                case SEARCH_REFRESH:
                case SEARCH_RESULT:

                    // show the search result
                    setLoading(false);

                    view = Section.DUPLICATES;
                    subview = NavigationArgs.SEARCH_RESULT;
                    break;

                // Any other subview under DUPLICATES, such as NONE, leaves the current view
                // unchanged.
                default:
                    // reject target
                    return;
            }

        } else if (view == null) {

            // default to last navigation destination
            setLoading(false);

            view = Section.LOCATION;
            // this.subview is still NONE unless setView has already run, so a fresh presenter with
            // nothing saved shows LOCATION with NONE.
            subview = this.subview;

        } else {

            // accept target
            setLoading(false);

        }

        // The adjusted view and subview are applied; setView notifies view listeners only if
        // either one differs from the current pair.
        setView(view, subview);
    }

    /**
     * Like onSearch, but it marks the progress page as SEARCH_REFRESH, so a restore maps it to the
     * search result page.
     */
    void onSearchRefresh(Object sender, Object event) {

        setLoading(true);
        setView(Section.DUPLICATES, NavigationArgs.SEARCH_REFRESH);
    }

    final void onSearch(Object sender, Object event) {

        setLoading(true);
        setView(Section.DUPLICATES, NavigationArgs.SEARCH);
    }

    /**
     * Iterates the live list, so a listener that adds another listener while being notified would
     * break the loop with a ConcurrentModificationException.
     */
    private void notifyStateChanged() {

        for (StateChangeListener listener : listeners)
            listener.onPresenterChanged(this);
    }

    private void notifyViewChanged() {

        for (ViewChangeListener listener : viewListeners)
            listener.onViewChanged(this);
    }

    /**
     * Drops the subscriptions made by registerEvents; the next onPageEnter subscribes again.
     */
    @Override
    public void onPageDestroy() {

        unsubscribeAll();
    }

    /**
     * Subscribes six relays, one per CleanerService event id, and each relay is given this
     * presenter.
     */
    private void registerEvents() {

        super.subscribe(CleanerService.class, 65537, new SearchStartRelay(this));
        super.subscribe(CleanerService.class, 65539, new SearchResultRelay(this));
        super.subscribe(CleanerService.class, 131073, new CleaningStartRelay(this));
        super.subscribe(CleanerService.class, 131075, new CleaningResultRelay(this));
        super.subscribe(CleanerService.class, 65540, new RefreshStartRelay(this));
        super.subscribe(CleanerService.class, 65541, new RefreshResultRelay(this));
    }

    /**
     * Brings the view in line with the service's current operation. A running search, refresh or
     * cleaning turns loading on and shows its progress page. When idle, the search result page is
     * shown only if a scan progress exists; otherwise the view is left as it is.
     */
    private void syncWithState() {

        CleanerService model = getModel(CleanerService.class);
        Operation state = model.getState();
        Section selectedView;
        NavigationArgs selectedPage;

        // resume view based on current state
        switch (state) {

            case NONE:

                // A non-null scan progress while idle means a finished search result is available,
                // so that page is shown.
                if (model.getScanProgress() != null) {

                    selectedView = Section.DUPLICATES;
                    selectedPage = NavigationArgs.SEARCH_RESULT;

                } else

                    // view has not changed
                    return;

                break;

            case CLEANING:

                setLoading(true);
                selectedView = Section.DUPLICATES;
                selectedPage = NavigationArgs.CLEANING;
                break;

            case SEARCHING:

                setLoading(true);
                selectedView = Section.DUPLICATES;
                selectedPage = NavigationArgs.SEARCH;
                break;

            case REFRESHING:

                setLoading(true);
                selectedView = Section.DUPLICATES;
                selectedPage = NavigationArgs.SEARCH_REFRESH;
                break;

            // Any operation without a case here leaves both loading and the view untouched.
            default:

                // ignore unknown state
                return;
        }

        // display target view
        this.setView(selectedView, selectedPage);
    }

    /**
     * Registering before reading the state leaves no gap in which a state change could be missed
     * between the two steps.
     */
    @Override
    public void onPageEnter(Object args) {

        registerEvents();
        syncWithState();
    }

    @Override
    public void onSaveState(Bundle state) {

        // Both values are enums and are stored as Serializable under the keys that onRestoreState
        // reads.
        state.putSerializable(PRESENTER_VIEW, this.view);
        state.putSerializable(PRESENTER_SUBVIEW, this.subview);
    }

    @Override
    public void onRestoreState(Bundle state) {

        // A missing key makes Bundle.get return null, and the cast lets null through, so
        // navigateTo takes its null-view path.
        Section view = (Section) state.get(PRESENTER_VIEW);
        NavigationArgs subview = (NavigationArgs) state.get(PRESENTER_SUBVIEW);

        navigateTo(view, subview);
    }

    /**
     * Listeners fire only when the view or the subview differs, so setting the same pair twice
     * notifies once. Loading is not touched here.
     */
    public void setView(Section view, NavigationArgs subview) {

        if (this.view != view || this.subview != subview) {

            this.view = view;
            this.subview = subview;

            notifyViewChanged();
        }
    }

    public void addStateListener(StateChangeListener listener) {
        listeners.add(listener);
    }

    public void addViewListener(ViewChangeListener listener) {
        viewListeners.add(listener);
    }

    public boolean isLoading() {
        return loading;
    }

    public NavigationArgs getSubview() {
        return subview;
    }

    public Section getView() {
        return view;
    }

    /**
     * Bundle keys shared by onSaveState and onRestoreState. Renaming them makes previously saved state
     * unreadable.
     */
    private final static String PRESENTER_VIEW = "view";
    private final static String PRESENTER_SUBVIEW = "subview";
}
