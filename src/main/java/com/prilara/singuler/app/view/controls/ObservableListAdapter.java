package com.prilara.singuler.app.view.controls;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

/**
 * Base class for RecyclerView.Adapter that is bound to an ObservableList.
 */
public abstract class ObservableListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The field initializer runs before the constructor body, so the callback exists when it is
     * registered.
     */
    private ObservableList.OnListChangedCallback<ObservableList<T>> listCallback = new ListChangeCallback(this);
    private ObservableList<T> items;

    public ObservableListAdapter(ObservableList<T> items) {
        this.items = items;
        // The list keeps a reference to this adapter through the callback until the adapter is
        // detached from its RecyclerView. A null list throws here.
        this.items.addOnListChangedCallback(listCallback);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers again after a detach; a callback already registered is not added twice.
        items.addOnListChangedCallback(listCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once its RecyclerView lets this adapter go, the list holds and notifies it no more.
        items.removeOnListChangedCallback(listCallback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they change when items are inserted or moved.
        return position;
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
