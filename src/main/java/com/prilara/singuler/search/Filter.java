package com.prilara.singuler.search;

/**
 * In SizeRangeFilter and DateFilter, active means at least one limit flag is on.
 */
public interface Filter
{

    boolean isActive();
}
