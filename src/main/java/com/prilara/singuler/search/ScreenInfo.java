/*
 * Read-only view over a DisplayInfo that forwards its location and its duplicate, sorted, scanned
 * and matched counts, asking the DisplayInfo again at every call.
 */
package com.prilara.singuler.search;

public class ScreenInfo {
	private final DisplayInfo info;

	public ScreenInfo(DisplayInfo info) {
		this.info = info;
	}
	
	public Bounds getLocation() {
		return info.getLocation();
	}
	public int getDuplicateCount() {
		return info.getDuplicateCount();
	}
	public int getSortedCount() {
		return info.getSortedCount();
	}
	public int getScannedCount() {
		return info.getScannedCount();
	}
	public int getMatchedCount() {
		return info.getMatchedCount();
	}
}
