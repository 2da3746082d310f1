package com.prilara.singuler.app.view.views;

/**
 * Passes each position given to b on to the page indicator. The other two callbacks do nothing.
 */
class PageChangeListener implements a.b.g.h.E.f {

	PageChangeListener(GrantAccessView owner, GrantAccessView.PageIndicator view) {
		outer = owner;
		holder = view;
	}

	@Override
	public void b(int position) {
		holder.selectDot(position);
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void a(int state) {
	}

	final GrantAccessView.PageIndicator holder;
	final GrantAccessView outer;
}
