/*
 * Creates one options object and one formatter at construction, passing the locator to the
 * formatter, and returns that same formatter on every getFormatter call.
 */
package com.prilara.singuler.filesize;

import com.prilara.singuler.service.ServiceLocator;

public class FileSizeServiceImpl implements
		FileSizeService
{
	private final FileSizeOptions options;
	private final FileSizeFormatterImpl formatter;


	public FileSizeServiceImpl(
			final ServiceLocator serviceLocator)
	{
        if (serviceLocator == null)
        { throw new IllegalArgumentException("serviceLocator"); }
		this.options = new FileSizeOptions();
		this.formatter = new FileSizeFormatterImpl(serviceLocator);
	}


	@Override
	public FileSizeFormatter getFormatter()
	{
		return this.formatter;
	}
};
