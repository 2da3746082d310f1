package com.prilara.singuler.appinfo;

import com.prilara.singuler.service.Service2;

/**
 * Entry point for app info, app name and rating.
 */
public interface AppInfoService extends Service2
{
	public AppName getAppName();
	
	public AppInfo getAppInfo();

	public AppRater getRater();
};
