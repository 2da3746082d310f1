/*
 * Contract for turning byte sizes and counts into readable strings with units.
 */
package com.prilara.singuler.filesize;

public interface FileSizeFormatter
{
	public String formatSize(final Long size, final boolean compact, final boolean appendPlainFormat);


	public String formatCount(final Long count, final int maxUnit);
};
