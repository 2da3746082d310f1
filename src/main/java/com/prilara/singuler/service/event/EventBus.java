/*
 * Polls subscribed event sources on a background thread every 50 ms. Each event is posted through
 * an Android Handler to the subscriptions of its type, so listeners run on the looper of the
 * thread that built the bus. A map from source to subscriptions is guarded by the bus's monitor;
 * subscribe and unsubscribe change it, while pump works on copies.
 */
package com.prilara.singuler.service.event;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
	private final HashMap<EventSource, List<Subscription>> subscriptions = new HashMap<EventSource, List<Subscription>>();
	private final Handler handler = new Handler();
	private final Dispatcher dispatcher = new Dispatcher(handler);
	
	public EventBus() {
		// pump loops without end, so this executor thread stays busy for the bus's lifetime.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(new EventLoopTask(this));
	}
	
	final void pump()
	{
		while(true) {
			Iterable<EventSource> sources;
			synchronized(this) {
				// Copying the keys lets the map change while sources are polled outside the lock.
				sources = new ArrayList<EventSource>(subscriptions.keySet());
			}
			for (EventSource source : sources) {
				List<Event> events = source.peek();
				if(events.size() == 0) continue;
				// retrieve subscriptions list
				Iterable<Subscription> s;
				synchronized(this) {
					List<Subscription> list = subscriptions.get(source);
					// The source may have lost its last subscription since the snapshot.
					if(list == null) continue;
					s = new ArrayList<Subscription>(list);
				}
				for (Event event : events) {
					int type = event.getType();
					
					// Matching is by exact type. With subscriptions of types 1, 2 and 1 and an
					// event of type 1, the first and third subscriptions each get a post, in list
					// order.
					List<Subscription> matching = new ArrayList<Subscription>();
					for (Subscription subscription : s) {
						if(subscription.getType() == type) {
							matching.add(subscription);
						}
					}
					// dispatch to all matching subscribers
					for (Subscription subscription : matching) {
						// This only queues and posts a Runnable; the listener runs later on the
						// Handler's thread.
						dispatcher.dispatch(event, subscription);
					}
					
				}
				
			}
			
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// keep polling
			}
		}
	}
	
	public <TEventArgs> void subscribe(EventSource source, int type, Listener<TEventArgs> handler, Object target) {
		synchronized(this) {
			// Find the subscription list for the event source specified.
			List<Subscription> list = subscriptions.get(source);
			
			// If a subscription list was not found, create a new one.
			if(list == null) {
				list = new ArrayList<Subscription>();
				// Duplicate subscriptions are kept, and each gets its own delivery.
				subscriptions.put(source, list);
			}
			
			list.add(new Subscription(type, handler, target));
		}
	}
	
	public void unsubscribe(Object target) {
		synchronized (this) {
			for (EventSource source : new ArrayList<EventSource>(subscriptions.keySet())) {
				List<Subscription> list = subscriptions.get(source);
				if (list == null)
					continue;
				for (Subscription subscription : new ArrayList<Subscription>(
						list)) {
					// Targets match by identity, not equals.
					if (subscription.getTarget() == target) {
						list.remove(subscription);
						dispatcher.cancel(subscription);
					}
				}
				// Dropping an empty list stops pump from polling that source.
				if (list.size() == 0) {
					subscriptions.remove(source);
				}
			}
		}
	}
	
	class Subscription {
		private final Listener handler;
		private final int type;
		private final Object target;
		
		public Subscription(int type, Listener handler, Object target) {
			this.handler = handler;
			this.type = type;
			this.target = target;
		}
		
		public Listener getHandler() {
			return handler;
		}
		
		public int getType() {
			return type;
		}
		
		public Object getTarget() {
			return target;
		}
		
	}
	
	/**
	 * Tracks deliveries that are posted but not yet run, under its own monitor, so they can be
	 * withdrawn from the Handler.
	 */
	class Dispatcher {
		private final List<PostedEvent> queue;				
		private Handler handler;
		
		
		public Dispatcher(Handler handler) {
			if(handler == null) throw new IllegalArgumentException("handler");
			this.queue = new ArrayList<PostedEvent>();
			this.handler = handler;
		}
		
		public void dispatch(Event event, Subscription subscription) {
			if(event == null) throw new IllegalArgumentException("event");
			if(subscription == null) throw new IllegalArgumentException("handler");
			PostedEvent posted = new PostedEvent(event, subscription);
			synchronized(this) {
				queue.add(posted);
			}
			
			handler.post(posted);
		}

		/**
		 * Finds the earliest queued delivery for the subscription by identity, removes it from the
		 * list and from the Handler, and returns whether one was found.
		 */
		public boolean cancel(Subscription subscription) {
			synchronized(this) {
				PostedEvent p = null;
				for (PostedEvent postedEvent : queue) {
					if(postedEvent.subscription == subscription) {
						p = postedEvent;
						break;
					}
				}
				
				if(p != null) {
					queue.remove(p);
					handler.removeCallbacks(p);
					return true;
				}
			}
			return false;
		}
		
		class PostedEvent implements Runnable {
			private Event event;
			private Subscription subscription;
			
			public PostedEvent(Event event, Subscription subscription)
			{
				this.event = event;
				this.subscription = subscription;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				event.dispatch(subscription.getHandler());
				
				// This is the same lock that dispatch and cancel use for the queue.
				synchronized(Dispatcher.this) {
					queue.remove(this);
				}
			}
			
		}
	}
}
