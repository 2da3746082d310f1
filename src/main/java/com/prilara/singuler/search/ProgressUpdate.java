/*
 * Immutable snapshot of scan progress: two counts, the current location and the kind of step. No
 * argument is checked, so location and kind may be null.
 */
package com.prilara.singuler.search;

class ProgressUpdate
{

	private final Bounds location;
	private final int duplicateCount;
	private final int sortedCount;
	private final ProgressKind kind;

	/**
	 * Arguments take sortedCount before duplicateCount, which is the reverse of the field order.
	 */
	public ProgressUpdate(int sortedCount, int duplicateCount, Bounds location, ProgressKind kind)
	{

		this.location = location;
		this.duplicateCount = duplicateCount;
		this.sortedCount = sortedCount;
		this.kind = kind;
	}

	public Bounds getLocation()
	{

		return location;
	}

	public int getDuplicateCount()
	{

		return duplicateCount;
	}

	public int getSortedCount()
	{

		return sortedCount;
	}

	public ProgressKind getKind()
	{

		return kind;
	}
}
