package com.prilara.singuler.service;

/**
 * Callers look services up by interface type, for example ContextProvider.class.
 */
public interface ServiceLocator {

	/**
	 * Return the requested service
	 */
	public <T extends Service> T getService(Class<T> requestedType);

}
