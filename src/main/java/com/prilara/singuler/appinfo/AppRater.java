/*
 * Single-action interface for sending the user to rate the app.
 */
package com.prilara.singuler.appinfo;

public interface AppRater
{
	public void rate();
};
