/*
 * Service contract for looking up a string by integer resource id.
 */
package com.prilara.singuler.strings;

import com.prilara.singuler.service.Service;

public interface StringService extends Service
{
	public String getString(final int resourceId);
};
