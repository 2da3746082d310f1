/*
 * Implements ClipboardService by forwarding copy to a ClipboardHelper built once from the locator.
 * A null locator is rejected here, before the helper can check it.
 */
package com.prilara.singuler.service.clipboard;

import com.prilara.singuler.service.ServiceLocator;

public class ClipboardServiceImpl implements ClipboardService {
	private ClipboardHelper helper;
	
	
	public ClipboardServiceImpl(ServiceLocator serviceLocator) {
		super();
		if(serviceLocator == null) throw new IllegalArgumentException("serviceLocator");
		this.helper = new ClipboardHelper(serviceLocator);
	}


	/**
	 * Copy text into clipboard.
	 */
	@Override
	public void copy(String text) {
		helper.copyText(text);
	}

}
