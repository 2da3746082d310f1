package com.prilara.singuler.service.context;

import android.content.Context;

import com.prilara.singuler.service.Service2;

/**
 * Provides access to application and activity context objects.
 * 
 */
public interface ContextProvider extends Service2 {
	/**
	 * The clipboard helper uses this context to reach system services.
	 */
	public Context getContext();
}
