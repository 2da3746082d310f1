package com.prilara.singuler.search;

import java.util.List;

class RawResult
{

	private final int fileCount;
	private final List<FileGroup> groups;
	private final int skippedCount;

	/**
	 * Arguments come as groups, skippedCount, fileCount, with the skipped count ahead of the file
	 * count.
	 */
	public RawResult(List<FileGroup> groups, int skippedCount, int fileCount)
	{

		this.fileCount = fileCount;
		this.groups = groups;
		this.skippedCount = skippedCount;
	}

	public int getFileCount()
	{
		return fileCount;
	}

	public int getSkippedCount()
	{
		return skippedCount;
	}

	public List<FileGroup> getGroups()
	{
		return groups;
	}
}
