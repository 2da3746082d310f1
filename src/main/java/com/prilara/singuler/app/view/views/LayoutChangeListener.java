/*
 * Each time the observed view's layout changes, it reads the image width and height the pager
 * adapter computes for that view and scales the given LinearLayout's width and bottom margin from
 * them.
 */
package com.prilara.singuler.app.view.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class LayoutChangeListener implements View.OnLayoutChangeListener {

	LayoutChangeListener(GrantAccessView owner, GrantAccessView.GuidePagerAdapter adapter, LinearLayout view) {
		outer = owner;
		this.adapter = adapter;
		layout = view;
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		ViewGroup pane = (ViewGroup) view;
		int width = adapter.getImageWidth(pane);
		int height = adapter.getImageHeight(pane);
		// This cast requires the layout's parent to be a RelativeLayout. For an image 500 px wide
		// and 800 px high the result is width 400 and bottom margin 100.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		// 80% of the image width, bottom margin at one eighth of the image height.
		params.width = (int) Math.floor(width * 0.8);
		params.setMargins(0, 0, 0, (int) Math.floor(height * 0.125));
		layout.requestLayout();
	}

	final GrantAccessView.GuidePagerAdapter adapter;
	final GrantAccessView outer;
	final LinearLayout layout;
}
