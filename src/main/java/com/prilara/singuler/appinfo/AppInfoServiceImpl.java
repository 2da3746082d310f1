/*
 * Builds the three appinfo objects once at construction and hands out the same instances on every
 * call. Construction needs the locator to already hold a ContextProvider, since its context is
 * fetched here and passed to the info object.
 */
package com.prilara.singuler.appinfo;

import android.content.Context;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

public class AppInfoServiceImpl implements
		AppInfoService
{
	private final AppInfoImpl appInfo;
	private final AppNameImpl appName;
	private final AppRaterImpl rater;


	
	public AppInfoServiceImpl(final ServiceLocator serviceLocator)
	{
        if (serviceLocator == null)
		{
			throw new IllegalArgumentException("serviceLocator");
		}
		ContextProvider contextProvider = serviceLocator
				.getService(ContextProvider.class);
		final Context context = contextProvider.getContext();
		this.appInfo = new AppInfoImpl(serviceLocator, context);
		this.appName = new AppNameImpl();
		// The rater keeps only the locator and resolves its services when rate() is called.
		this.rater = new AppRaterImpl(serviceLocator);
	}


	@Override
	public AppName getAppName()
	{
		return this.appName;
	}


	@Override
	public AppInfo getAppInfo()
	{
		return this.appInfo;
	}
	
	
	@Override
	public AppRater getRater()
	{
		return this.rater;
	}
};
