/*
 * Posts a search status notification. showSearching and showCompleted both go through showMessage,
 * which takes the navigator, notification, app info and string services from the given locator.
 * The two messages differ only in their string and in the silent flag: searching is silent,
 * completion is not.
 */
package com.prilara.singuler.search;

import android.content.Intent;

import com.prilara.singuler.R;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.appinfo.AppInfoService;
import com.prilara.singuler.navigation.ActivityNavigator;
import com.prilara.singuler.notifications.NotificationService;
import com.prilara.singuler.strings.StringService;

class SearchNotifier {

	static void showCompleted(ServiceLocator services) {
		showMessage(services, R.string.search_completed, false);
	}

	private static void showMessage(ServiceLocator services, int stringId, boolean silent) {
		ActivityNavigator navigator = services.getService(ActivityNavigator.class);
		Intent intent = navigator.createIntent();

		NotificationService notifications = services.getService(NotificationService.class);
		AppInfoService appInfo = services.getService(AppInfoService.class);
		StringService stringService = services.getService(StringService.class);

		// The title is the app's short name and the text is the resolved string. The third
		// argument is empty, and both messages pass the same id, 1, with an intent from the
		// navigator.
		notifications.notify(appInfo.getAppInfo().getShortName(), stringService.getString(stringId), "", 1, intent, silent);
	}

	static void showSearching(ServiceLocator services) {
		showMessage(services, R.string.search_searching, true);
	}
}
