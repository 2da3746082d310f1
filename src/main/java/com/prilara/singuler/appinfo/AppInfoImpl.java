/*
 * Answers app info queries from two sources: the short name and publisher come from string
 * resources fetched through the StringService found via the locator, while label and version are
 * read from the package manager for the context's own package. Package lookups that throw
 * NameNotFoundException yield an empty string instead of propagating.
 */
package com.prilara.singuler.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.prilara.singuler.R;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.strings.StringService;

class AppInfoImpl implements AppInfo
{
	private Context context;
	private ServiceLocator serviceLocator;


	AppInfoImpl(final ServiceLocator serviceLocator, final Context context)
	{
		if (serviceLocator == null)
		{
			throw new IllegalArgumentException("serviceLocator");
		}
		if (context == null)
		{
			throw new IllegalArgumentException("context");
		}
		this.context = context;
		this.serviceLocator = serviceLocator;
	}


	/**
	 * StringService is resolved anew on every call, so the locator must be able to supply one
	 * whenever a string getter runs.
	 */
	private String getResourceString(final int resId)
	{
		return this.serviceLocator.getService(StringService.class).getString(resId);
	}


	@Override
	public String getShortName()
	{
		return getResourceString(R.string.app_short_display_name);
	}


	@Override
	public String getLabel()
	{
		try
		{
			PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
			ApplicationInfo applicationInfo = info.applicationInfo;
			int stringId = applicationInfo.labelRes;
			// A labelRes of 0 means the label was given as literal text, so nonLocalizedLabel is
			// used; otherwise the id is resolved through StringService.
			return (stringId == 0) ? applicationInfo.nonLocalizedLabel.toString() : getResourceString(stringId);
        }
        catch (NameNotFoundException e)
        {
            return "";
        }
	}


	@Override
	public String getPublisher()
	{
		return getResourceString(R.string.app_publisher_name);
	}


	@Override
	public String getVersion()
	{
        try
        {
			PackageManager manager = this.context.getPackageManager();
			String packageName = this.context.getPackageName();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // versionName is returned as is and can be null when the package declares no version
            // name.
            return info.versionName;
        } catch (NameNotFoundException e)
        {
            return "";
        }
	}
};
