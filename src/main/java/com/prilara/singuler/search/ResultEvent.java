/*
 * Wraps a ScanProgress result, rejecting null at construction, so getResult never returns null.
 */
package com.prilara.singuler.search;

public class ResultEvent {
	private final ScanProgress result;

	public ResultEvent(ScanProgress result) {
		if(result == null)
			throw new IllegalArgumentException("result");
		this.result = result;
	}
	
	public ScanProgress getResult() {
		return result;
	}
}
