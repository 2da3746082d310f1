/*
 * Wraps one Comparison, rejecting null with IllegalArgumentException, so getComparison never
 * returns null.
 */
package com.prilara.singuler.search;

public class ComparisonHolder
{

    private final Comparison comparison;

    public ComparisonHolder(Comparison comparison) {

        if (comparison == null)
            throw new IllegalArgumentException("comparison");

        this.comparison = comparison;
    }

    public Comparison getComparison() {
        return comparison;
    }
}
