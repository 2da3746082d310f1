/*
 * Names the long-running operation a controller is in, or NONE.
 */
package com.prilara.singuler.search;

public enum Operation
{
    NONE,

    SEARCHING,

    REFRESHING,

    CLEANING
}
