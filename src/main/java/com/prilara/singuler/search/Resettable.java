/*
 * Selection toggle plus reset; the comparison classes implement both methods.
 */
package com.prilara.singuler.search;

interface Resettable {

    void setSelected(boolean enabled);

    void reset();
}
