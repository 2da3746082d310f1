/*
 * Immutable event holding a type, a target and a payload. dispatch calls the listener with this
 * event as sender and the payload, unchecked, as its arguments.
 */
package com.prilara.singuler.service.event;

public class TypedEvent<T> implements Event {
	private final T payload;
	private final int type;
	private final Object target;
	
	public TypedEvent(int type, Object target, T payload) {
		this.payload = payload;
		this.type = type;
		this.target = target;
	}

	@Override
	public int getType() {
		return type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dispatch(@SuppressWarnings("rawtypes") Listener handler) {
		handler.handle(this, payload);
	}
}
