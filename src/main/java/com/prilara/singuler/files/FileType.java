package com.prilara.singuler.files;

/*
 * Collection of all file types that are manageable
 * */
enum FileType {
    COMPRESSED,
    DOCUMENT,
    PICTURE,
    MUSIC,
    VIDEO,
    /**
     * The fallback returned by both type lookups when nothing matches.
     */
    UNKNOWN
}
