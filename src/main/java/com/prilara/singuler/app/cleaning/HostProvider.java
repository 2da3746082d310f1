/*
 * Gives view models the Activity they run against.
 */
package com.prilara.singuler.app.cleaning;

import android.app.Activity;

public interface HostProvider
{
    Activity getActivity();
}
