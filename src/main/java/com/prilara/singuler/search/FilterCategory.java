/*
 * Filters by file category: each FileCategory maps to a fixed table of lower-case extensions with
 * a leading dot, and two filters are equal exactly when their categories match.
 */
package com.prilara.singuler.search;

import java.util.Arrays;
import java.util.List;

public class FilterCategory extends CheckableFilter
{
	private static final String[] COMPRESSED_EXTENSIONS = { ".7z", ".bz2", ".gz", ".rar", ".zip", ".zipx" };
	private static final String[] DOCUMENT_EXTENSIONS = { ".doc", ".docx", ".rtf", ".htm", ".html", ".txt", ".odt",
			".pdf", ".ppt", ".sxw", ".xls", ".xps", ".oxps" };
	private static final String[] MUSIC_EXTENSIONS = { ".aa", ".aax", ".aac", ".aiff", ".amr", ".au", ".awb", ".flac",
			".m4a", ".m4b", ".m4p", ".mpc", ".mp3", ".ra", ".rm", ".wav", ".wma", };
	private static final String[] PICTURE_EXTENSIONS = { ".bmp", ".fpx", ".gif", ".jpg", ".jpeg", ".jif", ".jfif",
			".jp2", ".jpx", ".j2k", ".j2c", ".pdc", ".png", ".svg", ".tif", ".tiff", ".webp" };
	private static final String[] VIDEO_EXTENSIONS = { ".3g2", ".3gp", ".asf", ".avi", ".amv", ".flv", ".f4v", ".f4p",
			".f4a", ".f4b", ".m2v", ".m4v", ".mkv", ".mov", ".qt", ".mpg", ".mp2", ".mpeg", ".mpe", ".mpv", ".mp4",
			".m4p", ".ogv", ".ogg", ".rmvb", ".vob", ".webm", ".wmv" };

	private final FileCategory category;

	FilterCategory(FileCategory category)
	{

		this.category = category;
	}

	/**
	 * Arrays.asList returns a fixed-size view backed by the shared static array, so setting an
	 * element would change the table for every instance. .m4p is in both the music and video
	 * tables.
	 */
	List<String> getExtensions()
	{

		switch (category) {

			case COMPRESSED:
				return Arrays.asList(COMPRESSED_EXTENSIONS);

			case DOCUMENTS:
				return Arrays.asList(DOCUMENT_EXTENSIONS);

			case MUSIC:
				return Arrays.asList(MUSIC_EXTENSIONS);

			case PICTURES:
				return Arrays.asList(PICTURE_EXTENSIONS);

			case VIDEOS:
				return Arrays.asList(VIDEO_EXTENSIONS);

			// Reached only if FileCategory gains a constant not handled above.
			default:
				throw new IllegalStateException();
		}
	}

	public FileCategory getCategory()
	{
		return category;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if (!(obj instanceof FilterCategory))
			return false;

		FilterCategory other = (FilterCategory)obj;
		return !(other.category != category);
	}

	/**
	 * Hashes the category alone, consistent with equals.
	 */
	@Override
	public int hashCode()
	{

		return category.hashCode();
	}
}
