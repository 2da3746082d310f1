package com.prilara.singuler.search;

/**
 * Search progress as shown: files scanned and matched by the provider (offsets), files sorted
 * (height) and duplicates found so far (width), with the current location.
 */
class DisplayInfo
{
	private final int offsetX;
	private final int offsetY;
	private final int height;
	private final int width;
	private final Bounds bounds;
	private final ProgressKind kind;

	public DisplayInfo(int offsetX, int offsetY, int height, int width, Bounds bounds, ProgressKind kind)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.height = height;
		this.width = width;
		this.bounds = bounds;
		this.kind = kind;
	}

	public int getOffsetX()
	{
		return offsetX;
	}

	public int getOffsetY()
	{
		return offsetY;
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	public Bounds getBounds()
	{
		return bounds;
	}

	public ProgressKind getKind()
	{
		return kind;
	}
}
