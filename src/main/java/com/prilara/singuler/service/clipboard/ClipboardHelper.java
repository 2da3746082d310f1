/*
 * Puts plain text on the Android system clipboard. It looks up a ContextProvider through the
 * service locator on every copy rather than keeping a Context, so the locator must be able to
 * supply one at copy time.
 */
package com.prilara.singuler.service.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

class ClipboardHelper {
	private final ServiceLocator services;
	
	public ClipboardHelper(final ServiceLocator services) {
		if(services == null) throw new IllegalArgumentException("serviceLocator");
		this.services = services;
	}

	public void copyText(String text)
	{
		if(text == null) throw new IllegalArgumentException("text");
		final ContextProvider contextProvider = services.getService(ContextProvider.class);
		ClipboardManager clipboard 
			= (ClipboardManager) contextProvider.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip gets an empty label and carries the text as its only item.
		ClipData clip = ClipData.newPlainText("", text);
		clipboard.setPrimaryClip(clip);
	}

}
