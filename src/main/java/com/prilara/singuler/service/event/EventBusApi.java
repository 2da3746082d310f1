package com.prilara.singuler.service.event;

import com.prilara.singuler.service.Service;

/**
 * Provides access to the application-wide event manager, which serves as a central point for
 * interested parties to receive notifications when events happen in other modules.
 * 
 * To subscribe to an event, pass in the source which raises the event, the numeric identifier of
 * the event, a listener which will be called on the main thread to respond to the event, and the
 * target object the subscription belongs to.
 */
public interface EventBusApi extends Service {
	/**
	 * Subscribe to an event raised by the specified source.
	 */
	public <TEventArgs> void subscribe(EventSource source, int type, Listener<TEventArgs> handler, Object target);

	/**
	 * Unsubscribe to all events targeted to the supplied object. This method must be called before
	 * the target object is nulled, otherwise it will remain in the system forever.
	 */
	public void unsubscribe(Object target);
	
}
