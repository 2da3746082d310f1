/*
 * Base for filter criteria that carry an on/off flag; the flag starts unchecked, and SearchFilter
 * sets it.
 */
package com.prilara.singuler.search;

public abstract class CheckableFilter implements Criterion, Checkable {

    private boolean checked;

    protected CheckableFilter() {

    }

    @Override
    public void setChecked(boolean value) {
        checked = value;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
}
