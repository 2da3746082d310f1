package com.prilara.singuler.search;

import java.util.Date;

public class SearchItem {
	
	private String email;
	private Date date;
	private String subject;
	private String message;
	private boolean enabled;
	
	/**
	 * Starts at 0, not null, so getTimestamp returns 0 until setTimestamp is called.
	 */
	private Long timestamp = 0L;
	
	public Date getDate() {
		return date;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getSubject() {
		return subject;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Boxes the primitive field, so this never returns null; it is false until setEnabled(true).
	 */
	public Boolean getEnabled() {
		return enabled;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMessage() {
		return message;
	}
	public String getEmail() {
		return email;
	}
	public Long getTimestamp() {
		return timestamp;
	}
	
}
