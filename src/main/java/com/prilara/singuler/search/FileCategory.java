/*
 * Lists the file groups that FilterCategory maps to extension lists.
 */
package com.prilara.singuler.search;

public enum FileCategory
{

    COMPRESSED,
    DOCUMENTS,
    MUSIC,
    PICTURES,
    VIDEOS,
}
