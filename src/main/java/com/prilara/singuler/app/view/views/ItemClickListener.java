/*
 * Handles a tap in the selection popup: the tapped position indexes the same ResultActions list
 * the popup's adapter shows, so that entry's action runs, then the popup closes.
 */
package com.prilara.singuler.app.view.views;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.singuler.app.cleaning.ResultActions;

class ItemClickListener implements AdapterView.OnItemClickListener {

	ItemClickListener(SelectionPopupWindow popup, ResultActions model) {
		this.popup = popup;
		viewModel = model;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		viewModel.getActions().get(position).execute();
		popup.dismiss();
	}

	final ResultActions viewModel;
	final SelectionPopupWindow popup;
}
