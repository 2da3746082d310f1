/*
 * Service giving access to the file size formatter.
 */
package com.prilara.singuler.filesize;

import com.prilara.singuler.service.Service;

public interface FileSizeService extends Service
{
	public FileSizeFormatter getFormatter();
};
