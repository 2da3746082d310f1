/*
 * Criterion holding wildcard patterns; SearchFilter.prepare compiles joinPatterns()
 * case-insensitively as its exclusion pattern and treats null as none.
 */
package com.prilara.singuler.search;

import java.util.ArrayList;
import java.util.List;

public class PatternFilter extends CheckableFilter {
    private List<String> patterns;

    public PatternFilter() {
        patterns = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself.
     */
    void setPatterns(List<String> patterns) {
        if (patterns == null) {
            throw new IllegalArgumentException("patterns");
        }
        this.patterns = patterns;
    }

    String joinPatterns() {
        return WildcardPattern.wildcardsToRegex(patterns);
    }

    public List<String> getPatterns() {
        return patterns;
    }
}
