package com.prilara.singuler.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Group, that stores duplicate information.
 */
public class FileGroup {
	/**
	 * Group index.
	 */
	private int index;

	/**
	 * Underlying collection of files.
	 */
	private List<SearchItem> items;

	/**
	 * Total group size (in bytes).
	 */
	private Long totalSize;

	/**
	 * Constructor.
	 */
	public FileGroup() {
		items = new ArrayList<SearchItem>();
		// totalSize is the sum of the items' sizes, which GroupBuilder fills in from the files.
		// addItem and removeItem keep the sum in step.
		totalSize = (long) 0;
	}

	/**
	 * Recomputes group size.
	 */
	public void recomputeSize() {
		// Needed when an item's size was set after the item was added.
		totalSize = (long) 0;

		for (SearchItem item : items) {
			totalSize += item.getSize();
		}
	}

	/**
	 * Removes an item from the group.
	 * @param index Index of file to remove.
	 */
	public void removeItem(int index) {
		SearchItem item = items.get(index);
		items.remove(index);
		totalSize -= item.getSize();
	}

	/**
	 * Adds a file to group.
	 * @param item SearchItem to add.
	 */
	public void addItem(SearchItem item) {
		if (item == null)
			throw new IllegalArgumentException("item");

		items.add(item);
		totalSize += item.getSize();
	}

	/**
	 * Serial number of the search group.
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Collection of files, in this group.
	 */
	public List<SearchItem> getItems() {
		// This is the live list. Removing through it directly leaves totalSize stale, so
		// removeItem should be used.
		return items;
	}

	/**
	 * Total size of all files, in this group.
	 */
	public Long getTotalSize() {
		return totalSize;
	}
}
