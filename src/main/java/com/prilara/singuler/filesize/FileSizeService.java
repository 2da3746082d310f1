package com.prilara.singuler.filesize;

import com.prilara.singuler.service.Service2;

/**
 * Hands out the shared file size formatter.
 */
public interface FileSizeService extends Service2
{
	public FileSizeFormatter getFormatter();
};
