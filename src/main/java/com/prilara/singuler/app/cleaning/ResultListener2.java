package com.prilara.singuler.app.cleaning;

/**
 * Callback that receives a ResultGroup after it has changed.
 */
public interface ResultListener2
{
    void onGroupChanged(ResultGroup group);
}
