package com.prilara.singuler.search;

/**
 * Search progress as shown: files scanned and matched by the provider, files sorted and
 * duplicates found so far, with the current location.
 */
class DisplayInfo
{
	private final int scannedCount;
	private final int matchedCount;
	private final int sortedCount;
	private final int duplicateCount;
	private final Bounds location;
	private final ProgressKind kind;

	public DisplayInfo(int scannedCount, int matchedCount, int sortedCount, int duplicateCount, Bounds location, ProgressKind kind)
	{
		this.scannedCount = scannedCount;
		this.matchedCount = matchedCount;
		this.sortedCount = sortedCount;
		this.duplicateCount = duplicateCount;
		this.location = location;
		this.kind = kind;
	}

	public int getScannedCount()
	{
		return scannedCount;
	}

	public int getMatchedCount()
	{
		return matchedCount;
	}

	public int getSortedCount()
	{
		return sortedCount;
	}

	public int getDuplicateCount()
	{
		return duplicateCount;
	}

	public Bounds getLocation()
	{
		return location;
	}

	public ProgressKind getKind()
	{
		return kind;
	}
}
