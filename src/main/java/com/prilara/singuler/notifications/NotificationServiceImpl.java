/*
 * Forwards each NotificationService call unchanged to a single NotificationHelper created in the
 * constructor from the given locator. The helper holds the blocked tag list, so blocking state
 * lasts as long as this service instance, and callers get the helper's rules for blocked tags and
 * notification flags.
 */
package com.prilara.singuler.notifications;

import android.content.Intent;

import com.prilara.singuler.service.ServiceLocator;

public class NotificationServiceImpl implements
		NotificationService
{
	private final NotificationHelper helper;


	public NotificationServiceImpl(final ServiceLocator serviceLocator)
	{
        if (serviceLocator == null)
        { throw new IllegalArgumentException("serviceLocator"); }
		this.helper = new NotificationHelper(serviceLocator);
	}


	@Override
	public void notify(final String title, final String content,
			final String tag, final int notificationId,
			final Intent navigationIntent, final boolean persistent)
	{
		this.helper.notify(title, content, tag, notificationId, navigationIntent, persistent);
	}


	@Override
	public void removeTag(final String tag)
	{
		this.helper.removeTag(tag);
	}


	@Override
	public void addTag(final String tag)
	{
		this.helper.addTag(tag);
	}


	@Override
	public void cancelAll()
	{
		this.helper.cancelAll();
	}
};
