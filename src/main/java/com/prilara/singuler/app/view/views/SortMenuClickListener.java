/*
 * Applies the sort choice picked in the popup to the fragment's result model.
 */
package com.prilara.singuler.app.view.views;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.SortBy;

class SortMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final CleaningResultDetailedFragment owner;

    SortMenuClickListener(CleaningResultDetailedFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Path and status set the matching SortBy and return true as handled. Any other item
        // returns false, so it is not consumed.
        switch (item.getItemId()) {
            case R.id.menu_item_cleaning_result_sort_path:
                owner.viewModel.setSortOrder(SortBy.PATH);
                return true;
            case R.id.menu_item_cleaning_result_sort_status:
                owner.viewModel.setSortOrder(SortBy.STATUS);
                return true;
        }
        return false;
    }
}
