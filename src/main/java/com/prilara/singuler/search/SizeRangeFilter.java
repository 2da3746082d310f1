/*
 * Matches sizes against an optional inclusive range and an optional rule rejecting zero, each
 * applied only when its flag is on. The defaults for minSize and maxSize come from the field
 * initializers, and the setters keep minSize never above maxSize by moving the other bound.
 */
package com.prilara.singuler.search;

public class SizeRangeFilter implements Filter, ResettableFilter {

    private boolean excludeEmpty;
    private boolean limitMax;
    private boolean limitMin;
    private long maxSize = 1073741824;

    private long minSize = 5242880;

    /**
     * Checks run max, then min, then zero; any failing check gives MISMATCH, so the order only
     * decides which test rejects first.
     */
    public FilterMatch match(long size) {
        if (limitMax && size > maxSize)
            return FilterMatch.MISMATCH;

        if (limitMin && size < minSize)
            return FilterMatch.MISMATCH;

        if (excludeEmpty && size == 0)
            return FilterMatch.MISMATCH;

        return FilterMatch.MATCH;
    }

    public void setExcludeEmpty(boolean excludeEmpty) {
        this.excludeEmpty = excludeEmpty;
    }

    @Override
    public boolean isActive() {
        return limitMax || limitMin || excludeEmpty;
    }

    @Override
    public void prepare() {

    }

    /**
     * Example: with minSize at its default 5242880, setMaxSize(1000) lowers minSize to 1000 too.
     */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        if (minSize > this.maxSize)
            minSize = this.maxSize;
    }

    /**
     * @param limitMax the limitMax to set
     */
    public void setLimitMax(boolean limitMax) {
        this.limitMax = limitMax;
    }

    /**
     * @param minSize the minSize to set
     */
    public void setMinSize(long minSize) {
        // Symmetric: raising minSize above maxSize raises maxSize to match.
        this.minSize = minSize;
        if (this.minSize > maxSize)
            maxSize = this.minSize;
    }

    /**
     * @param limitMin the limitMin to set
     */
    public void setLimitMin(boolean limitMin) {
        this.limitMin = limitMin;
    }

    public boolean isExcludeEmpty() {
        return excludeEmpty;
    }

    public boolean isLimitMax() {
        return limitMax;
    }

    public boolean isLimitMin() {
        return limitMin;
    }

    /**
     * @return the maxSize
     */
    public long getMaxSize() {
        return maxSize;
    }

    /**
     * @return the minSize
     */
    public long getMinSize() {
        return minSize;
    }

    @Override
    public void reset() {
        this.excludeEmpty = false;
        this.limitMax = false;
        this.limitMin = false;
    }

}
