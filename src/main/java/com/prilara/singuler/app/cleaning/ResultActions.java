/*
 * View model for the action list of one search result item. getActions builds the list once and
 * caches it: an info entry first, then open, open with, copy address and open location. Each
 * ActionItem calls back into performAction, which passes the item's id to the matching
 * CleanerService method.
 */
package com.prilara.singuler.app.cleaning;

import android.support.annotation.NonNull;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class ResultActions extends ViewModelBase {

    private SearchItem item;
    private List<BaseActionItem> actions;

    public ResultActions(
            HostProvider context,
            @NonNull SearchItem item) {

        super(context);

        if (item == null)
            throw new IllegalArgumentException("item");

        this.item = item;
    }

    /**
     * Every ActionItem gets this instance as its owner, so that its execute() reaches
     * performAction.
     */
    private ActionItem createAction(ItemAction action) {
        return new ActionItem(getViewContext(), this, action);
    }

    private void copyAddress() {

        getModel(CleanerService.class).copyAddress(item.getId());
    }

    /**
     * The info entry is an ItemListViewModel built from this item's id and path, not an
     * ActionItem.
     */
    private ItemListViewModel createInfoAction() {

        return new ItemListViewModel(getViewContext(), item.getId(), item.getPath());
    }

    private void openLocation() {

        // open containing folder
        getModel(CleanerService.class).openLocation(item.getId());
    }

    private void openWith() {

        // open chooser
        getModel(CleanerService.class).openFile(item.getId(), true);
    }

    private void open() {

        // default handler
        getModel(CleanerService.class).openFile(item.getId(), false);
    }

    /**
     * Only the four actions that getActions offers have a case; any other value passes through
     * without effect.
     */
    void performAction(ItemAction action) {

        switch (action) {

            case COPY_ADDRESS:

                copyAddress();
                break;

            case OPEN:

                open();
                break;

            case OPEN_LOCATION:

                openLocation();
                break;

            case OPEN_WITH:

                openWith();
                break;
        }
    }

    public List<BaseActionItem> getActions() {

        // Built on the first call; later calls return the same list instance, so any change a
        // caller makes to it persists.
        if (actions == null) {

            actions = new ArrayList<>();

            actions.add(createInfoAction());
            actions.add(createAction(ItemAction.OPEN));
            actions.add(createAction(ItemAction.OPEN_WITH));
            actions.add(createAction(ItemAction.COPY_ADDRESS));
            actions.add(createAction(ItemAction.OPEN_LOCATION));
        }

        return actions;
    }
}
