package com.prilara.singuler.files;

import com.prilara.singuler.service.Service;

/**
 * Access this to access file services
 * Relies on ServiceLocator
 *
 * */
public interface FileComponents extends Service {
    /**
     * All four getters return instances created once in FileComponentsImpl's constructor.
     */
    ThumbnailProvider getThumbnails();

    // mime type and path methods
    FileManager getFileManager();

    DetailsProvider getDetailsProvider();

    StorageNavigator getNavigator();
}
