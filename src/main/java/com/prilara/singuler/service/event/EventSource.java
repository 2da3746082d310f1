/*
 * Source of events that EventBus.pump reads through peek on each polling round.
 */
package com.prilara.singuler.service.event;

import java.util.List;

public interface EventSource {
	public List<Event> peek();
}
