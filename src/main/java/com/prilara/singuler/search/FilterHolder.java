/*
 * Holds a single filter, refusing null; the filter is fixed once built.
 */
package com.prilara.singuler.search;

public class FilterHolder {

    private final Filter filter;

    public FilterHolder(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter");
        }

        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
