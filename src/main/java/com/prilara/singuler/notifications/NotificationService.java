/*
 * Service contract for posting notifications, blocking and unblocking them by tag, and cancelling
 * all of them.
 */
package com.prilara.singuler.notifications;

import android.content.Intent;

import com.prilara.singuler.service.Service;

public interface NotificationService extends Service
{
	public void notify(final String title, final String content,
			final String tag, final int notificationId,
			final Intent navigationIntent, final boolean persistent);


	public void addTag(final String tag);


	public void removeTag(final String tag);


	public void cancelAll();
};
