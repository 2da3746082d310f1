/*
 * Process-wide singleton that exposes one EventBus through EventBusApi and forwards subscribe and
 * unsubscribe to it unchanged.
 */
package com.prilara.singuler.service.event;

import android.os.Looper;

public class MainEventBus implements EventBusApi {
	private static MainEventBus instance;
	private EventBus bus;
	
	private MainEventBus() {
		// create event bus instance
		bus = new EventBus();
	}
	
	public static MainEventBus getInstance() {
		// Creation is limited to the main thread, so the bus's Handler binds to the main looper
		// and the lazy null check cannot race.
		if(Looper.getMainLooper().getThread() != Thread.currentThread()) {
			throw new IllegalStateException();
		}
		if(instance == null)
			instance = new MainEventBus();
		return instance;
	}
	
	
	@Override
	public <TEventArgs> void subscribe(EventSource source, int type,
			Listener<TEventArgs> handler, Object target) {
		bus.subscribe(source, type, handler, target);
	}

	@Override
	public void unsubscribe(Object target) {
		bus.unsubscribe(target);
	}

}
