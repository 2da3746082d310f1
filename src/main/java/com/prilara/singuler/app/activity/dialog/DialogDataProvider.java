/*
 * Lets an object supply DialogManager.castData with a wrapped value when the object itself is not
 * of the wanted type.
 */
package com.prilara.singuler.app.activity.dialog;

public interface DialogDataProvider {

    Object getData();

}
