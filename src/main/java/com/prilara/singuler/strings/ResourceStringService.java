/*
 * Supplies strings for resource ids from the context of the locator's ContextProvider, which must
 * already be registered when this service is constructed. The context is captured once here and
 * every later lookup goes through the ResourceStrings wrapper.
 */
package com.prilara.singuler.strings;

import android.content.Context;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

public class ResourceStringService implements
		StringService
{
	private final ResourceStrings strings;


	public ResourceStringService(final ServiceLocator serviceLocator)
	{
        if (serviceLocator == null)
        { throw new IllegalArgumentException("serviceLocator"); }
		ContextProvider contextProvider = serviceLocator
				.getService(ContextProvider.class);
		final Context context = contextProvider.getContext();
		this.strings = new ResourceStrings(context);
	}


	@Override
	public String getString(int resourceId)
	{
		return this.strings.loadString(resourceId);
	}
};
