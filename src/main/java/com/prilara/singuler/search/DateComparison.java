/*
 * Stores the date comparison settings: an enabled flag, a tolerance value, and two modes, exactDay
 * and tolerant, kept mutually exclusive. It starts fully off, and reset returns it there.
 */
package com.prilara.singuler.search;

public class DateComparison implements Comparison, Resettable {

    private boolean exactDay;
    private boolean enabled;
    private boolean tolerant;
    private long tolerance;

    public void setTolerance(long tolerance) {
        this.tolerance = tolerance;
    }

    @Override
    public void setSelected(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSelected() {
        return enabled;
    }

    /**
     * Turning exactDay on clears tolerant; turning it off leaves tolerant unchanged.
     */
    public void setExactDay(boolean exactDay) {
        this.exactDay = exactDay;
        if (this.exactDay)
            tolerant = false;
    }

    public boolean isExactDay() {
        return exactDay;
    }

    /**
     * Mirror of setExactDay: true clears exactDay, false changes nothing else.
     */
    public void setTolerant(boolean tolerant) {
        this.tolerant = tolerant;
        if (this.tolerant)
            exactDay = false;

    }

    public boolean isTolerant() {
        return tolerant;
    }

    public long getTolerance() {
        return tolerance;
    }

    @Override
    public void reset() {
        this.exactDay = false;
        this.tolerant = false;
        this.enabled = false;
        this.tolerance = 0;
    }
}
