/*
 * Service that exposes the app's name, info and rating objects.
 */
package com.prilara.singuler.appinfo;

import com.prilara.singuler.service.Service;

public interface AppInfoService extends Service
{
	public AppName getAppName();
	
	public AppInfo getAppInfo();

	public AppRater getRater();
};
