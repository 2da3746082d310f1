/*
 * Posts and cancels system notifications for the app, keeping a list of blocked tags that makes
 * notify return early for any tag in it. Tag edits and the blocked check share the instance lock,
 * but building and posting run outside it, so a tag added while a notify is already past its check
 * does not stop that notification. The context and NotificationManager are fetched through the
 * locator on each call.
 */
package com.prilara.singuler.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.prilara.singuler.R;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

import java.util.ArrayList;
import java.util.List;

class NotificationHelper
{
	private final ServiceLocator serviceLocator;
	// Notifications carrying one of these tags are not shown
	private final List<String> tags;


	public NotificationHelper(final ServiceLocator serviceLocator)
    {
        if (serviceLocator == null)
		{
			throw new IllegalArgumentException("serviceLocator");
		}
        this.serviceLocator = serviceLocator;
        this.tags = new ArrayList<String>();
    }


	/**
	 * Cancels all of this app's notifications; the blocked tag list is left unchanged.
	 */
	public void cancelAll()
	{
		ContextProvider contextProvider = this.serviceLocator.getService(ContextProvider.class);
		final Context context = contextProvider.getContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}


	public void addTag(final String tag)
	{
		synchronized ( this )
		{
			// Duplicates are skipped, so a single removeTag call unblocks a tag however often it
			// was added.
			if (this.tags.contains(tag) == false)
			{
				this.tags.add(tag);
			}
		}
	}


	public void notify(final String title, final String content,
			final String tag, final int notificationId,
			final Intent navigationIntent, final boolean persistent)
	{
		synchronized ( this )
		{
			if (this.tags.contains(tag))
			{
				return;
			}
		}

		ContextProvider contextProvider = this.serviceLocator.getService(ContextProvider.class);
		final Context context = contextProvider.getContext();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.ic_stat_app);
		builder.setContentTitle(title);
		builder.setContentText(content);

		if (navigationIntent != null)
		{
			// Tapping the notification launches navigationIntent; without one the notification
			// opens nothing.
			PendingIntent intent = PendingIntent.getActivity(context, 0, navigationIntent, 0);
			builder.setContentIntent(intent);
		}

		Notification notification = builder.build();

		// Auto-cancel removes the notification when the user taps it; persistent adds the ongoing
		// flag, which keeps the user from swiping it away.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		if (persistent)
		{
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}

		NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tag and id together identify the notification, so a later call with the same pair
		// replaces it.
		notificationManager.notify(tag, notificationId, notification);
	}


	public void removeTag(final String tag)
	{
		synchronized ( this )
		{
			// Removing a tag that is not in the list does nothing.
			this.tags.remove(tag);
		}
	}
};
