/*
 * Describes a location by its path string and its ItemType.
 */
package com.prilara.singuler.search;

public interface Bounds
{

    String getPath();

    ItemType getType();
}
