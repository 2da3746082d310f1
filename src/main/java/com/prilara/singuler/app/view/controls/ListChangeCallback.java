/*
 * Passes each ObservableList change to the matching RecyclerView notification on the owning
 * adapter, so list indexes map one to one onto adapter positions.
 */
package com.prilara.singuler.app.view.controls;

import android.databinding.ObservableList;

/**
 * Listens to our ObservableList and updates our RecyclerView accordingly
 */
class ListChangeCallback extends ObservableList.OnListChangedCallback {
    final ObservableListAdapter owner;

    ListChangeCallback(ObservableListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(ObservableList sender) {
        // A change to the whole list falls back to a full refresh.
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int index, int count) {
        owner.notifyItemRangeChanged(index, count);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromIndex, int toIndex, int count) {
        // A move is reported as the removal of count items at fromIndex, then the insertion of
        // count items at toIndex, and not as adapter moves.
        owner.notifyItemRangeRemoved(fromIndex, count);
        owner.notifyItemRangeInserted(toIndex, count);
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int index, int count) {
        owner.notifyItemRangeInserted(index, count);
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int index, int count) {
        owner.notifyItemRangeRemoved(index, count);
    }
}
