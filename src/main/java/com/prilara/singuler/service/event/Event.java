/*
 * An event reports its numeric type and delivers itself to a listener.
 */
package com.prilara.singuler.service.event;

public interface Event {
	public int getType();
	
	public void dispatch(@SuppressWarnings("rawtypes") Listener handler);
}
