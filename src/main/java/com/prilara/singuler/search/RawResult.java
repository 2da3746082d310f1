package com.prilara.singuler.search;

import java.util.List;

class RawResult
{

	private final int duplicateCount;
	private final List<FileGroup> groups;
	private final int sortedCount;

	/**
	 * Arguments come as groups, sortedCount, duplicateCount, with the sorted count ahead of the
	 * duplicate count.
	 */
	public RawResult(List<FileGroup> groups, int sortedCount, int duplicateCount)
	{

		this.duplicateCount = duplicateCount;
		this.groups = groups;
		this.sortedCount = sortedCount;
	}

	public int getDuplicateCount()
	{
		return duplicateCount;
	}

	public int getSortedCount()
	{
		return sortedCount;
	}

	public List<FileGroup> getGroups()
	{
		return groups;
	}
}
