package com.prilara.singuler.service.context;

import android.content.Context;

import com.prilara.singuler.service.Service;

/**
 * Provides access to application and activity context objects.
 * 
 */
public interface ContextProvider extends Service {
	/**
	 * The clipboard helper uses this context to reach system services.
	 */
	public Context getContext();
}
