/*
 * Turns a stored activity class into an Intent built from the context supplied by the locator's
 * ContextProvider. The target field is volatile so a class set on one thread is seen by
 * createIntent on another; before any target is set, or after it is set to null, createIntent
 * returns null.
 */
package com.prilara.singuler.navigation;

import android.content.Context;
import android.content.Intent;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

public class DefaultActivityNavigator implements ActivityNavigator {
	private final ServiceLocator serviceLocator;

	private volatile Class<?> target;

	public DefaultActivityNavigator(final ServiceLocator serviceLocator) {
		if (serviceLocator == null) {
			throw new IllegalArgumentException("serviceLocator");
		}

		this.serviceLocator = serviceLocator;
	}

	@Override
	public void setTarget(final Class<?> target) {
		this.target = target;
	}

	@Override
	public Intent createIntent() {
		// Read once, so a target cleared on another thread after the check cannot reach the intent.
		Class<?> target = this.target;
		if (target == null) {
			return null;
		}
		ContextProvider contextProvider = serviceLocator.getService(ContextProvider.class);
		Context context = contextProvider.getContext();

		return new Intent(context, target);
	}
}
