/*
 * Thin wrapper that resolves a string resource id against the given context's resources on each
 * call.
 */
package com.prilara.singuler.strings;

import android.content.Context;
import android.content.res.Resources;

class ResourceStrings
{
	private final Context context;

	public ResourceStrings(final Context context)
	{
		this.context = context;
	}

	public String loadString(final int resourceId)
	{
		Resources resources = this.context.getResources();
		return resources.getString(resourceId);
	}
};
