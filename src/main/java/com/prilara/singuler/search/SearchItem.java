package com.prilara.singuler.search;

import java.util.Date;

public class SearchItem {
	
	private String path;
	private Date date;
	private String id;
	private String folderPath;
	private boolean selected;
	
	/**
	 * Starts at 0, not null, so getSize returns 0 until setSize is called.
	 */
	private Long size = 0L;
	
	public Date getDate() {
		return date;
	}
	public void setSize(long size) {
		this.size = size;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getId() {
		return id;
	}
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
	/**
	 * Boxes the primitive field, so this never returns null; it is false until setSelected(true).
	 */
	public Boolean isSelected() {
		return selected;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getFolderPath() {
		return folderPath;
	}
	public String getPath() {
		return path;
	}
	public Long getSize() {
		return size;
	}
	
}
