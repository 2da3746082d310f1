/*
 * Pairs a list of MetadataEntry elements with a Bitmap and keeps both references as given. The
 * list must be non-null, while the bitmap may be null.
 */
package com.prilara.singuler.search;

import android.graphics.Bitmap;

import com.prilara.singuler.files.MetadataEntry;

import java.util.List;

public class ScreenshotPayload {
	private final List<MetadataEntry> elements;
	private final Bitmap bitmap;
	
	public ScreenshotPayload(List<MetadataEntry> elements, Bitmap bitmap)
	{
		if(elements == null) throw new IllegalArgumentException("Description");
		this.elements = elements;
		this.bitmap = bitmap;
	}
	
	public List<MetadataEntry> getElements() {
		return elements;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
}
