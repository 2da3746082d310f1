package com.prilara.singuler.strings;

import com.prilara.singuler.service.Service2;

/**
 * Looks up display text by Android string resource id.
 */
public interface StringService extends Service2
{
	public String getString(final int resourceId);
};
