/*
 * Names the per-file values FileProperties can load and mark as loaded.
 */
package com.prilara.singuler.search;

public enum PropertyType {
    NONE,
    CLEAN_NAME,
    DATE_MODIFIED,
    EXTENSION,
    FOLDER,
    FOLDER_NAME,
    NAME,
    NAME_WITHOUT_EXTENSION,
    SIZE,
    MD5,
    SHA1,
    SHA256
}
