/*
 * Lets a view model write its UI state into an Android Bundle and read it back.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Bundle;

public interface BundleStateListener
{
    void onRestoreState(Bundle bundle);
    void onSaveState(Bundle bundle);
}
