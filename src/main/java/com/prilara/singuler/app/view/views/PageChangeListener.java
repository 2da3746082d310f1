package com.prilara.singuler.app.view.views;

/**
 * Passes each position given to onPageSelected on to the page indicator. The other two callbacks do nothing.
 */
class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	PageChangeListener(GrantAccessView owner, GrantAccessView.PageIndicator indicator) {
		outer = owner;
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		indicator.selectDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	final GrantAccessView.PageIndicator indicator;
	final GrantAccessView outer;
}
