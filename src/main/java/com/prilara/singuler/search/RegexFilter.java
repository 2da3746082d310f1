/*
 * Keeps wildcard patterns, starting with an empty list, and converts them to one regular
 * expression through WildcardPattern.wildcardsToRegex.
 */
package com.prilara.singuler.search;

import java.util.ArrayList;
import java.util.List;

public class RegexFilter extends CheckableFilter {

    private List<String> patterns = new ArrayList<>();

    void setPatterns(List<String> patterns) {
        if (patterns == null)
            throw new IllegalArgumentException("patterns");

        // Stores the caller's list itself, so later changes to it show in toRegex.
        this.patterns = patterns;
    }

    String toRegex() {
        return WildcardPattern.wildcardsToRegex(patterns);
    }

    public List<String> getPatterns() {
        return patterns;
    }
}
