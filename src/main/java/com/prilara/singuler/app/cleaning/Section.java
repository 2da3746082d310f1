/*
 * Sections the results presenter's view can be set to.
 */
package com.prilara.singuler.app.cleaning;

public enum Section {

    LOCATION,

    CRITERIA,

    DUPLICATES
}
