/*
 * Lets an item's checked state be set from outside.
 */
package com.prilara.singuler.search;

interface Checkable {

    void setChecked(boolean checked);
}
