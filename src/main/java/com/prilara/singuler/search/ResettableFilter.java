package com.prilara.singuler.search;

/**
 * In SizeRangeFilter and DateFilter, prepare does nothing and reset clears the flags while keeping the
 * bounds.
 */
interface ResettableFilter {


    void prepare();


    void reset();
}
