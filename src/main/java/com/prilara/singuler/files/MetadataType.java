/*
 * DefaultMetadataReader produces every kind listed here except TITLE.
 */
package com.prilara.singuler.files;

public enum MetadataType {

    BITRATE,
    DISPLAY_TYPE,
    DURATION,
    DIMENSIONS,
    TITLE

}
