package com.prilara.singuler.files;

/**
 *
 * Represents an Entry in MetaData
 *
 * */
public interface MetadataEntry {

    // One of the type from MetadataType
    MetadataType getType();

    /**
     * Declared as Object, so callers must check or cast the result.
     */
    Object getValue();
}
