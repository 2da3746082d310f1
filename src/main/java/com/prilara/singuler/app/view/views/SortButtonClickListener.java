/*
 * Click handler for the sort button: it passes the clicked view to the fragment as the anchor for
 * the sort popup.
 */
package com.prilara.singuler.app.view.views;

class SortButtonClickListener implements android.view.View.OnClickListener {
    final CleaningResultDetailedFragment owner;

    SortButtonClickListener(CleaningResultDetailedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {
        owner.showSortMenu(v);
    }
}
