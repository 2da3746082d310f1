/*
 * Single-method callback for untyped values, such as the directory picker's true or false.
 */
package com.prilara.singuler.app.cleaning;

public interface ValueListener {

    void accept(Object value);
}
