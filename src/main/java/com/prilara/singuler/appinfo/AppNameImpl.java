/*
 * Name provider whose getName always returns an empty string.
 */
package com.prilara.singuler.appinfo;

class AppNameImpl implements AppName
{
	@Override
	public String getName()
	{
		return "";
	}
};
