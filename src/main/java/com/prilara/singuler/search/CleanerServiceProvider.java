/*
 * Builds one ScanController from the service locator at construction and returns it for every
 * CleanerService request; asking for any other class throws IllegalArgumentException.
 */
package com.prilara.singuler.search;

import com.prilara.singuler.service.ServiceLocator;

/**
 * Service provider that supplies the CleanerService.
 */
public class CleanerServiceProvider implements ModelLocator {
    private CleanerService cleaner;

    public CleanerServiceProvider(ServiceLocator serviceLocator) {
        if (serviceLocator == null) {
            throw new IllegalArgumentException("serviceLocator");
        }

        this.cleaner = new ScanController(serviceLocator);
    }

    @Override
    public <T extends Model> T getModel(Class<T> serviceClass) {
        if (serviceClass != CleanerService.class) {
            throw new IllegalArgumentException();
        }

        // The unchecked cast holds because only CleanerService.class gets this far.
        return (T) cleaner;
    }
}
