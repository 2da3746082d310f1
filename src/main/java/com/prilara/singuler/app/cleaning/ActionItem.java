/*
 * Entry in a result's action list that is bound to one ItemAction. Executing it hands the action
 * to the owning ResultActions, which runs the matching CleanerService call. Its label is the
 * string resource for that action.
 */
package com.prilara.singuler.app.cleaning;

import android.support.annotation.NonNull;

import com.prilara.singuler.R;

public class ActionItem extends BaseActionItem {

    private final ItemAction action;
    private final ResultActions owner;

    public ActionItem(HostProvider context, @NonNull ResultActions owner, ItemAction action) {
        super(context);

        // owner is required because execute() calls back into it.
        if (owner == null)
            throw new IllegalArgumentException("owner");

        this.action = action;
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.performAction(action);
    }

    /**
     * Looks up a string resource per action; for example, OPEN_WITH resolves to
     * search_result_item_open_with through getString.
     */
    public String getLabel() {
        int resourceId;

        switch (action) {
            case COPY:
                resourceId = R.string.search_result_item_copy;
                break;

            case COPY_ADDRESS:
                resourceId = R.string.search_result_item_copy_address;
                break;

            case OPEN:
                resourceId = R.string.search_result_item_open;
                break;

            case OPEN_LOCATION:
                resourceId = R.string.search_result_item_open_location;
                break;

            case OPEN_WITH:
                resourceId = R.string.search_result_item_open_with;
                break;

            // A value with no case here returns this item's toString() rather than a resource
            // string.
            default:
                return this.toString();
        }

        return getString(resourceId);
    }
}
