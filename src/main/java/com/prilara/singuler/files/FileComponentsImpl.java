/*
 * Builds one instance of each file component from a shared ServiceLocator and hands out those same
 * instances from its getters. State such as the storage roots cached by DefaultFileManager is
 * therefore shared by every caller of this object.
 */
package com.prilara.singuler.files;

import com.prilara.singuler.service.ServiceLocator;

public class FileComponentsImpl implements FileComponents{

    /**
     * A null locator is rejected before any component is built.
     */
    public FileComponentsImpl(ServiceLocator serviceLocator) {
        if (serviceLocator == null) {
            throw new IllegalArgumentException("serviceLocator");
        }
        navigator = new DefaultStorageAccess(serviceLocator);
        detailsLoader = new DefaultMetadataReader(serviceLocator);
        fileManager = new DefaultFileManager(serviceLocator);
        thumbnails = new DefaultThumbnailProvider(serviceLocator);
    }

    private final DefaultStorageAccess navigator;
    private final DetailsProvider detailsLoader;
    private final DefaultFileManager fileManager;
    private final DefaultThumbnailProvider thumbnails;

    @Override
    public ThumbnailProvider getThumbnails() {
        return thumbnails;
    }

    @Override
    public FileManager getFileManager() {
        return fileManager;
    }

    @Override
    public DetailsProvider getDetailsProvider() {
        return detailsLoader;
    }

    @Override
    public StorageNavigator getNavigator() {
        return navigator;
    }
}
