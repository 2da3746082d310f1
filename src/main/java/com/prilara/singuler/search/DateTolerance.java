/*
 * Grows a time window from one initial date, accepting dates that keep the window's total span
 * within tolerance; each accepted date outside it widens the low or high end.
 */
package com.prilara.singuler.search;

import java.util.Date;

class DateTolerance
{
	private long low, high;
	private final long tolerance;

	public DateTolerance(Date initial, long tolerance)
	{

		low = initial.getTime();
		this.tolerance = tolerance;
		high = initial.getTime();
	}

	public boolean accept(Date date)
	{

		long time = date.getTime();

		if (time >= low && time <= high)
			return true;

		if (tolerance == 0)
			return false;

		// Example: initial 100, tolerance 10: 105 gives range 90..110 and sets high to 105; then
		// 92 fails against 95..110.
		long outstanding = high - low;
		if (tolerance > outstanding)
			outstanding = tolerance - outstanding;
		else
			outstanding = 0;

		if (outstanding == 0)
			return false;

		long min = Math.max(0, low - outstanding);
		long max = high + outstanding;

		if (max < 0)
			max = Long.MAX_VALUE;

		if (time >= min && time <= max)
		{
			if (time < low)
				low = time;
			else
				high = time;

			return true;
		}

		return false;
	}
}
