/*
 * Tells folders from files; Bounds.getType returns one of these.
 */
package com.prilara.singuler.search;

public enum ItemType
{

    FOLDER,
    FILE,
}
