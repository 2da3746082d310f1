package com.prilara.singuler.search;

/**
 * Every getter forwards to the wrapped DisplayInfo; a null info throws on first use.
 */
public class ScreenInfo {
	private final DisplayInfo info;

	public ScreenInfo(DisplayInfo info) {
		this.info = info;
	}
	
	public Bounds getBounds() {
		return info.getBounds();
	}
	public int getWidth() {
		return info.getWidth();
	}
	public int getHeight() {
		return info.getHeight();
	}
	public int getOffsetX() {
		return info.getOffsetX();
	}
	public int getOffsetY() {
		return info.getOffsetY();
	}
}
