/*
 * Single callback that is handed a ResultGroup through onGroupChanged.
 */
package com.prilara.singuler.app.cleaning;

public interface GroupListener
{
    void onGroupChanged(ResultGroup group);
}
