package com.prilara.singuler.service.clipboard;

import com.prilara.singuler.service.Service;

/**
 * Provides methods for accessing the system clipboard.
 * 
 */
public interface ClipboardService extends Service {

	/**
	 * Copy text into clipboard.
	 * 
	 * @param text
	 */
	public void copy(String text);

}
