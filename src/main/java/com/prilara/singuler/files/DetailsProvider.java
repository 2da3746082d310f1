package com.prilara.singuler.files;

/**
 * Reads file details.
 * */
public interface DetailsProvider {

    /**
     * FileComponentsImpl supplies DefaultMetadataReader as the implementation.
     */
    FileDetails getDetails(a.b.g.e.a_2 file);
}
