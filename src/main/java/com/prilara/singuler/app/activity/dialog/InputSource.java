/*
 * Origin of input handed to consumeInput; DialogManager itself always passes PROGRAMMIC.
 */
package com.prilara.singuler.app.activity.dialog;

public enum InputSource {

    TAP,
    KEYBOARD,
    PROGRAMMIC,

}
