package com.prilara.singuler.service.clipboard;

import com.prilara.singuler.service.Service2;

/**
 * Provides methods for accessing the system clipboard.
 * 
 */
public interface ClipboardService extends Service2 {

	/**
	 * Copy text into clipboard.
	 * 
	 * @param text
	 */
	public void copy(String text);

}
