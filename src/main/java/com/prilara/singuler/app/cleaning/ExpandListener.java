/*
 * Expand and collapse callbacks; the result view models use them to toggle the title's home
 * control.
 */
package com.prilara.singuler.app.cleaning;

public interface ExpandListener
{
    void onExpand();
    void onCollapse();
}
