/*
 * Contract DialogManager uses to show a dialog under a tag and to ask it to give way.
 */
package com.prilara.singuler.app.activity.dialog;

import android.support.v4.app.FragmentManager;

public interface ManagedDialog {

    void show(FragmentManager fragmentManager, String tag, int id, Object data);

    boolean consumeInput(InputSource inputSource);

}
