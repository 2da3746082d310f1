package com.prilara.singuler.navigation;

import android.content.Intent;

import com.prilara.singuler.service.Service;

/**
 * Navigation service for starting one activity class that can be swapped at run time.
 */
public interface ActivityNavigator extends Service
{
	/**
	 * Set new target activity.
	 * 
	 * @param target
	 * New activity class
	 */
	public void setTarget(Class<?> target);
	
	/**
	 * Create intent to navigate to the target activity.
	 * 
	 * @return intent
	 * Returns new intent or null
	 */
	public Intent createIntent();
};
