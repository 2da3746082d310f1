/*
 * Binds a fixed position to a click handler: each click passes the stored position and the clicked
 * view to the ItemClickCallback, so one callback can serve many views.
 */
package com.prilara.singuler.clicks;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
