/*
 * Exposes whether a criterion is checked, through isChecked alone.
 */
package com.prilara.singuler.search;

public interface Criterion {

    boolean isChecked();
}
