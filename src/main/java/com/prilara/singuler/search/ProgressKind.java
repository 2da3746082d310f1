package com.prilara.singuler.search;

/**
 * Progress composition kind.
 */
public enum ProgressKind {
	/**
	 * DuplicateFinder's reporter sends RICH for both full and throttled updates.
	 */
	NORMAL,

	RICH
}
