package com.prilara.singuler.app.view.views;

/**
 * Passes each position given to onPageSelected on to the page indicator. The other two callbacks do nothing.
 */
class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	PageChangeListener(GrantAccessView owner, GrantAccessView.PageIndicator view) {
		outer = owner;
		holder = view;
	}

	@Override
	public void onPageSelected(int position) {
		holder.selectDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	final GrantAccessView.PageIndicator holder;
	final GrantAccessView outer;
}
