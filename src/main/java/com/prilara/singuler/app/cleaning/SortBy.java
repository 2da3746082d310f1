/*
 * Sort choices for results: none, by path or by status.
 */
package com.prilara.singuler.app.cleaning;

public enum SortBy {
	
	NONE,
	PATH,
	STATUS
}
