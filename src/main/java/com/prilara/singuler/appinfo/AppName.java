/*
 * Interface for supplying the application's name as a string.
 */
package com.prilara.singuler.appinfo;

public interface AppName
{
	public String getName();
};
