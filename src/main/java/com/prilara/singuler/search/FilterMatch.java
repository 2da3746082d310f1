/*
 * Outcomes of a filter check; FileSearcher rejects a file only on MISMATCH.
 */
package com.prilara.singuler.search;

enum FilterMatch {
    NONE,
    MATCH,
    MISMATCH
}
