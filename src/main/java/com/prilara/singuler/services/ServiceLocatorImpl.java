/*
 * Keeps registered services in a list in registration order and returns the first whose class is
 * the requested type or a subtype of it. Lookups and registrations share one lock, so services can
 * be added while others are being fetched. A type with no match throws IllegalArgumentException;
 * duplicates are accepted, but only the earliest match is returned.
 */
package com.prilara.singuler.services;

import com.prilara.singuler.service.Service;
import com.prilara.singuler.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ServiceLocatorImpl implements ServiceLocator
{
	private final Object lock = new Object();

	private List<Service> services = new ArrayList<Service>();


	@Override
	public <T extends Service> T getService(final Class<T> type)
	{
		if (type == null)
		{
			throw new IllegalArgumentException("type");
		}

		synchronized ( this.lock )
		{
			for (Service service : this.services)
			{
				if (type.isAssignableFrom(service.getClass()))
				{
					@SuppressWarnings("unchecked")
					T result = (T) service;
					return result;
				}
			}
		}
		throw new IllegalArgumentException();
	}

	public <T extends Service> void addService(final T service)
	{
		if (service == null)
		{
			throw new IllegalArgumentException("service");
		}

		synchronized ( this.lock )
		{
			this.services.add(service);
		}
	}
};
