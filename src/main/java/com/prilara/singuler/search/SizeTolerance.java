/*
 * Grows a size window from one initial size, accepting sizes that keep high minus low within
 * tolerance; each accepted size outside the window moves low or high to it. Zero tolerance accepts
 * only the initial size.
 */
package com.prilara.singuler.search;

class SizeTolerance {

    private long low, high;
    private final long tolerance;

    public SizeTolerance(long initial, long tolerance) {

        low = initial;
        this.tolerance = tolerance;
        high = low;
    }

    public boolean accept(long size) {

        if (size >= low && size <= high)
            return true;

        if (tolerance == 0)
            return false;

        long outstanding = high - low;
        if (tolerance > outstanding)
            outstanding = tolerance - outstanding;
        else
            outstanding = 0;

        if (outstanding == 0)
            return false;

        long min = Math.max(0, low - outstanding);
        long max = high + outstanding;

        // high plus outstanding can overflow to a negative value; that case is clamped to
        // Long.MAX_VALUE.
        if (max < 0)
            max = Long.MAX_VALUE;

        if (size >= min && size <= max) {

            if (size < low)
                low = size;
            else
                high = size;

            return true;
        }

        return false;
    }
}
