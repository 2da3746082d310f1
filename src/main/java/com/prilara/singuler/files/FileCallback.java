/*
 * Declares an empty public interface with no methods to implement.
 */
package com.prilara.singuler.files;

public interface FileCallback {

}
