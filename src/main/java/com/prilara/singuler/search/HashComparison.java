/*
 * Holds the hash comparison settings; unlike DateComparison it starts enabled, with MD5, and reset
 * restores exactly those two defaults.
 */
package com.prilara.singuler.search;

public class HashComparison implements Comparison, Resettable {

    /**
     * Shared by the field initializer and reset, so both defaults stay in step.
     */
    private static final HashAlgorithm DEFAULT_ALGORITHM = HashAlgorithm.MD5;
    private HashAlgorithm algorithm = DEFAULT_ALGORITHM;
    private boolean enabled = true;

    public void setAlgorithm(HashAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void setSelected(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSelected() {
        return enabled;
    }

    public HashAlgorithm getAlgorithm() {
        return algorithm;
    }

    @Override
    public void reset() {
        this.algorithm = DEFAULT_ALGORITHM;
        this.enabled = true;
    }
}
