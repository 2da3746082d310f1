package com.prilara.singuler.search;

/**
 * Exact and ignore-case never both hold: setting either one true clears the other. Clearing one
 * does not set the other, so both can be false.
 */
public class FolderComparison implements Comparison, Resettable {

    private boolean enabled;
    private boolean exact = true;
    private boolean ignoreCase;

    /**
     * @param enabled the enabled to set
     */
    @Override
    public void setSelected(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the enabled
     */
    @Override
    public boolean isSelected() {
        return enabled;
    }

    /**
     * @param exact the exact to set
     */
    public void setExact(boolean exact) {
        this.exact = exact;
        // Only the true case clears ignoreCase, so setExact(false) leaves ignoreCase as it was.
        if (this.exact)
            ignoreCase = false;
    }

    /**
     * @return the exact
     */
    public boolean isExact() {
        return exact;
    }

    /**
     * @param ignoreCase the ignoreCase to set
     */
    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
        if (ignoreCase)
            exact = false;
    }

    /**
     * @return the ignoreCase
     */
    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    /**
     * Restores the starting state: disabled and exact.
     */
    @Override
    public void reset() {
        this.enabled = false;
        this.exact = true;
        this.ignoreCase = false;
    }

}
