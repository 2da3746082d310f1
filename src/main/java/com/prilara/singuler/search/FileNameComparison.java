package com.prilara.singuler.search;

/**
 * Compares file names: the same name, similar names or the same extension.
 */
public class FileNameComparison implements Comparison, Resettable {

    private boolean removeEmpty;
    private boolean enabled;
    private boolean keepRecent;
    private boolean removeTemp;

    /**
     * removeEmpty keeps its false default, matching reset().
     */
    public FileNameComparison() {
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
     * Require the same extension.
     * <p>
     * This may only be set to false while another name check is enabled.
     * <p>
     * Default: true
     * Values: true, false.
     */
    public void setSameExtension(boolean keepRecent) {
        // A request that would clear the last true flag among keepRecent, removeEmpty and
        // removeTemp is silently ignored, so at least one stays true.
        if (!keepRecent && !removeEmpty && !removeTemp)
            return;

        this.keepRecent = keepRecent;
    }

    public boolean isSameExtension() {
        return keepRecent;
    }

    /**
     * Require the same name, extension aside.
     * <p>
     * This may only be set to false while another name check is enabled.
     * Enabling it disables the similar-names check.
     * <p>
     * Default: false
     * Values: true, false.
     */
    public void setSameName(boolean removeEmpty) {
        // From the defaults, setSameName(true) clears removeTemp. After setSameExtension(false), a
        // later setSameName(false) is then ignored.
        if (!removeEmpty && !keepRecent && !removeTemp)
            return;

        this.removeEmpty = removeEmpty;

        if (this.removeEmpty) {
            removeTemp = false;
        }
    }

    public boolean isSameName() {
        return removeEmpty;
    }

    /**
     * Require similar names.
     * <p>
     * This may only be set to false while another name check is enabled.
     * Enabling it disables the same-name check.
     * <p>
     * Default: true
     * Values: true, false.
     */
    public void setSimilarNames(boolean removeTemp) {
        if (!removeTemp && !removeEmpty && !keepRecent)
            return;

        this.removeTemp = removeTemp;

        // removeTemp and removeEmpty are mutually exclusive, so enabling one always clears the
        // other.
        if (this.removeTemp) {
            removeEmpty = false;
        }
    }

    public boolean isSimilarNames() {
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
