/*
 * Callback that receives a sender and typed arguments; TypedEvent passes itself and its payload.
 */
package com.prilara.singuler.service.event;

public interface Listener<TEventArgs> {

	public void handle(Object sender, TEventArgs args);
}
