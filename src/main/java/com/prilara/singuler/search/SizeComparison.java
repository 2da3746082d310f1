/*
 * Holds a size limit plus separate enabled and selected flags for a size comparison;
 * ScanController sets each one through its own setter.
 */
package com.prilara.singuler.search;

/**
 * isSelected decides whether search passes this comparison to the search.
 */
public class SizeComparison implements Comparison, Resettable
{
    private long sizeLimit;

    private boolean enabled;

    private boolean selected = false;



    public void setSizeLimit(long sizeLimit)
    {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public boolean isSelected()
    {
        return this.selected;
    }


    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }



    public long getSizeLimit()
    {
        return sizeLimit;
    }

    /**
     * Clears all three fields, so a reset comparison is also left out of the next search.
     */
    @Override
    public void reset()
    {
        this.selected = false;
        this.enabled = false;
        this.sizeLimit = 0;
    }
}
