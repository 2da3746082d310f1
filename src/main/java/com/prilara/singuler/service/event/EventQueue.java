package com.prilara.singuler.service.event;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Thread-safe FIFO buffer. drain returns events in push order and empties the buffer in one locked
 * step.
 */
public class EventQueue {
	private final Queue<Event> pending;

	public EventQueue() {
		this.pending = new LinkedList<Event>();
	}

	/**
	 * Returns an empty list, never null, when nothing is pending.
	 */
	public synchronized List<Event> drain() {
		// Create a list with the appropriate capacity
		List<Event> list = new ArrayList<Event>(pending.size());
		
		// Copy all of the pending events into the list
		list.addAll(pending);
		
		// Clear the pending list
		pending.clear();
		return list;
	}

	public <T> void enqueue(int type, Object target, T payload) {
		push(new TypedEvent<T>(type, target, payload));
	}

	public synchronized void push(Event event) {
		pending.add(event);
	}

}
