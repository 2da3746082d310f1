package com.prilara.singuler.search;

/**
 * In SizeFilter2 and DateFilter, active means at least one limit flag is on.
 */
public interface Filter
{

    boolean isActive();
}
