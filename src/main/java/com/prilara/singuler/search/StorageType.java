/*
 * Names the two storage kinds CleanerService.getStorageLocation accepts.
 */
package com.prilara.singuler.search;

public enum StorageType
{

    INTERNAL_STORAGE,
    EXTERNAL_STORAGE,
}
