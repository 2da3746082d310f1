/*
 * Pairs a display label with a byte multiplier; toString returns the label, so lists of units,
 * such as the size filter's, show that text.
 */
package com.prilara.singuler.app.cleaning;

public class SizeUnit extends ViewModelBase {

    private final String label;
    private final long   multiplier;

    public SizeUnit(HostProvider context, String label, long multiplier) {
        super(context);
        this.label = label;
        this.multiplier = multiplier;
    }

    public long getMultiplier() {
        return multiplier;
    }

    @Override
    public String toString() {
        return label;
    }
}
