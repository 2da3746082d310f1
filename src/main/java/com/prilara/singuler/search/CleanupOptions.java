package com.prilara.singuler.search;

/**
 * Contains options for cleaning up files when running automated duplicate file clean up.
 */
public class CleanupOptions implements Comparison, Resettable {

    private boolean removeEmpty;
    private boolean enabled;
    private boolean keepRecent;
    private boolean removeTemp;

    /**
     * removeEmpty keeps its false default, matching reset().
     */
    public CleanupOptions() {
        enabled = false;
        keepRecent = true;
        removeTemp = true;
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
     * Keep recent files during clean up.
     * <p>
     * This may only be set to false while another clean up option is enabled.
     * <p>
     * Default: true
     * Values: true, false.
     */
    public void setKeepRecent(boolean keepRecent) {
        // A request that would clear the last true flag among keepRecent, removeEmpty and
        // removeTemp is silently ignored, so at least one stays true.
        if (!keepRecent && !removeEmpty && !removeTemp)
            return;

        this.keepRecent = keepRecent;
    }

    public boolean getKeepRecent() {
        return keepRecent;
    }

    /**
     * Enable automatic cleanup on empty files.
     * <p>
     * This may only be set to false while another clean up option is enabled.
     * Enabling it disables temp file clean up.
     * <p>
     * Default: false
     * Values: true, false.
     */
    public void setRemoveEmpty(boolean removeEmpty) {
        // From the defaults, setRemoveEmpty(true) clears removeTemp. After setKeepRecent(false), a
        // later setRemoveEmpty(false) is then ignored.
        if (!removeEmpty && !keepRecent && !removeTemp)
            return;

        this.removeEmpty = removeEmpty;

        if (this.removeEmpty) {
            removeTemp = false;
        }
    }

    public boolean getRemoveEmpty() {
        return removeEmpty;
    }

    /**
     * Enable automatic cleanup on temp files.
     * <p>
     * This may only be set to false while another clean up option is enabled.
     * Enabling it disables empty file clean up.
     * <p>
     * Default: true
     * Values: true, false.
     */
    public void setRemoveTemp(boolean removeTemp) {
        if (!removeTemp && !removeEmpty && !keepRecent)
            return;

        this.removeTemp = removeTemp;

        // removeTemp and removeEmpty are mutually exclusive, so enabling one always clears the
        // other.
        if (this.removeTemp) {
            removeEmpty = false;
        }
    }

    public boolean getRemoveTemp() {
        return removeTemp;
    }

    @Override
    public void reset() {
        // These values must match the constructor defaults.
        enabled = false;
        keepRecent = true;
        removeEmpty = false;
        removeTemp = true;
    }
}
