/*
 * Matches dates against optional lower and upper bounds, each applied only when its limit flag is
 * set; both bounds start at the construction time. The setters keep minDate never later than
 * maxDate by moving the other bound.
 */
package com.prilara.singuler.search;

import java.util.Date;

public class DateFilter implements Filter, ResettableFilter {

    private Date maxDate, minDate;
    private boolean limitMax, limitMin;

    public DateFilter() {
        maxDate = new Date();
        minDate = new Date();
    }

    /**
     * Bounds are inclusive: a date equal to maxDate or minDate matches.
     */
    public FilterMatch match(Date date) {
        if (limitMax && date.compareTo(maxDate) > 0)
            return FilterMatch.MISMATCH;

        if (limitMin && date.compareTo(minDate) < 0)
            return FilterMatch.MISMATCH;

        return FilterMatch.MATCH;
    }

    public void setLimitMax(boolean limitMax) {
        this.limitMax = limitMax;
    }

    @Override
    public boolean isActive() {
        return limitMax || limitMin;
    }

    @Override
    public void prepare() {}

    /**
     * Example in milliseconds: with minDate 100, setMaxDate(50) also moves minDate to 50. Dates
     * are stored by reference, not copied.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        if (minDate.compareTo(this.maxDate) > 0)
            minDate = this.maxDate;
    }

    public void setLimitMin(boolean limitMin) {
        this.limitMin = limitMin;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        if (this.minDate.compareTo(maxDate) > 0)
            maxDate = this.minDate;
    }

    public boolean isLimitMax() {
        return limitMax;
    }

    public boolean isLimitMin() {
        return limitMin;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    @Override
    public void reset() {
        this.limitMax = false;
        this.limitMin = false;
    }
}
