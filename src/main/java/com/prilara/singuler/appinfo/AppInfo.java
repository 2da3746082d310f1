/*
 * Read-only view of an application's short name, label, publisher and version strings.
 */
package com.prilara.singuler.appinfo;

public interface AppInfo
{
	public String getShortName();
	
	public String getLabel();
	
	public String getPublisher();
	
	public String getVersion();
};
