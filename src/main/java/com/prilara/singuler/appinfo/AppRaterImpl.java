/*
 * Opens the app's store listing so the user can rate it: it builds a market link from the current
 * package name and asks the FileManager to open it, retrying with the store's web address when
 * that first openUri call returns false. Context and FileManager are looked up from the service
 * locator on each call rather than held.
 */
package com.prilara.singuler.appinfo;

import android.content.Context;
import android.net.Uri;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.FileManager;

public class AppRaterImpl implements AppRater
{
	private final ServiceLocator serviceLocator;


	AppRaterImpl(final ServiceLocator serviceLocator)
	{
		if (serviceLocator == null)
		{
			throw new IllegalArgumentException("serviceLocator");
		}
		this.serviceLocator = serviceLocator;
	}


	@Override
	public void rate()
	{
		ContextProvider contextProvider = this.serviceLocator.getService(ContextProvider.class);
		final Context context = contextProvider.getContext();
		final String appPackageName = context.getPackageName();
		final Uri uri = Uri.parse("market://details?id=" + appPackageName);
		final FileComponents fileComponents = this.serviceLocator.getService(FileComponents.class);
		final FileManager fileManager = fileComponents.getFileManager();
		// Fall back to the web store when no market app handles the link
		if (!fileManager.openUri(uri))
		{
			fileManager.openUri(Uri.parse("http://play.google.com/store/apps/details?id="
					+ appPackageName));
		}
	}
};
