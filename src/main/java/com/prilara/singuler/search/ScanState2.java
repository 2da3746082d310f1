package com.prilara.singuler.search;

/**
 * Controller-level operation; setters guarded by isBusy act only in NONE.
 */
public enum ScanState2
{
    NONE,

    SEARCHING,

    REFRESHING,

    CLEANING
}
