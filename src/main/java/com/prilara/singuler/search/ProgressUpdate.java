package com.prilara.singuler.search;

class ProgressUpdate
{

	private final Bounds location;
	private final int current;
	private final int total;
	private final ProgressKind kind;

	/**
	 * Arguments take total before current, which is the reverse of the field order.
	 */
	public ProgressUpdate(int total, int current, Bounds location, ProgressKind kind)
	{

		this.location = location;
		this.current = current;
		this.total = total;
		this.kind = kind;
	}

	public Bounds getLocation()
	{

		return location;
	}

	public int getCurrent()
	{

		return current;
	}

	public int getTotal()
	{

		return total;
	}

	public ProgressKind getKind()
	{

		return kind;
	}
}
