/*
 * Wraps one DocumentFile and serves its names, folder, size, date and hashes from a FileProperties
 * cache that fills on demand. The constructor loads the requested PropertyType set under the
 * caller's cancellation token. Any getter whose property is still missing then loads just that one
 * with CancellationToken.NONE, so that read cannot be cancelled. The cache's loaded set records
 * what FileOperations.readProperties has filled, and filled values are not read again. Equality,
 * hashing and every path string come from the file's URI.
 */
package com.prilara.singuler.search;

import android.support.v4.provider.DocumentFile;
import com.prilara.singuler.files.StorageNavigator;
import java.util.Date;
import java.util.EnumSet;

class FileItem implements ItemInfo, Bounds {
    /**
     * Created on first use by whichever of getProperty or loadProperties runs first, so it is
     * never read while null.
     */
    private FileProperties properties;
    private DocumentFile storageFile;

    public FileItem(DocumentFile storageFile, EnumSet<PropertyType> propertyFilter, CancellationToken token) {
        if (storageFile == null) {
            throw new IllegalArgumentException("storageFile");
        }
        if (propertyFilter == null) {
            throw new IllegalArgumentException("propertyFilter");
        }
        this.storageFile = storageFile;
        loadProperties(propertyFilter, token);
    }

    /**
     * Returns the cached value, loading it first if it is absent. The cast to T is unchecked, so
     * the caller's declared type must match what FileProperties stores for that property.
     */
    private <T> T getProperty(Class<T> clazz, PropertyType propertyType) {
        if (properties == null) {
            properties = new FileProperties();
        }
        EnumSet<PropertyType> loadedProperties = properties.getLoadedProperties();
        if (!loadedProperties.contains(propertyType)) {
            loadProperties(EnumSet.of(propertyType), CancellationToken.NONE);
        }
        switch (propertyType) {
            case NAME:
                return (T) properties.getFileName();
            case CLEAN_NAME:
                return (T) properties.getCleanName();
            case FOLDER_NAME:
                return (T) properties.getFolderName();
            case FOLDER:
                return (T) properties.getFolder();
            case EXTENSION:
                return (T) properties.getExtension();
            case SIZE:
                return (T) properties.getSize();
            case DATE_MODIFIED:
                return (T) properties.getDateModified();
            case MD5:
                return (T) properties.getMd5();
            case SHA1:
                return (T) properties.getSha1();
            case SHA256:
                return (T) properties.getSha256();
            case NAME_WITHOUT_EXTENSION:
                return (T) properties.getNameWithoutExtension();
            // PropertyType.NONE has no stored value, so asking for it throws here.
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Reads only the requested properties not yet loaded. With DATE_MODIFIED already loaded and a
     * filter of DATE_MODIFIED and SIZE, only SIZE reaches readProperties; if nothing is left, the
     * file is not touched.
     */
    private void loadProperties(EnumSet<PropertyType> propertyFilter, CancellationToken token) {
        if (properties == null) {
            properties = new FileProperties();
        }
        EnumSet<PropertyType> loadedProperties = properties.getLoadedProperties();
        // Cloned so that removing the loaded entries leaves the caller's set unchanged.
        EnumSet<PropertyType> props = propertyFilter.clone();
        props.removeAll(loadedProperties);
        if (props.size() > 0) {
            FileOperations.readProperties(storageFile, props, properties, token);
        }
    }

    public String getCleanName() {
        return getProperty(String.class, PropertyType.CLEAN_NAME);
    }

    /**
     * Hands off to FileOperations.checkAccess, which deletes this file, or the root the navigator
     * finds for it, and throws if that deletion fails.
     */
    public void requestAccess(StorageNavigator accessProvider) throws Exception {
        if (accessProvider == null) {
            throw new IllegalArgumentException("accessProvider");
        }
        FileOperations.checkAccess(accessProvider, storageFile);
    }

    public void fetchProperties(EnumSet<PropertyType> propertyFilter, CancellationToken token) {
        loadProperties(propertyFilter, token);
    }

    public Date getDateModified() {
        return getProperty(Date.class, PropertyType.DATE_MODIFIED);
    }

    public String getExtension() {
        return getProperty(String.class, PropertyType.EXTENSION);
    }

    public String getFolder() {
        return getProperty(String.class, PropertyType.FOLDER);
    }

    public String getFolderName() {
        return getProperty(String.class, PropertyType.FOLDER_NAME);
    }

    /**
     * Two items are equal when their DocumentFile URIs are equal, whatever properties each has
     * loaded; hashCode uses the same URI.
     */
    @Override
    public boolean equals(Object obj) {
        // Reference equality
        if (obj == this) {
            return true;
        }

        // Type equality
        if (!(obj instanceof FileItem)) {
            return false;
        }

        FileItem other = (FileItem) obj;
        return storageFile.getUri().equals(other.storageFile.getUri());
    }

    public String getAbsolutePath() {
        return storageFile.getUri().getPath();
    }

    public byte[] getMd5() {
        return getProperty(byte[].class, PropertyType.MD5);
    }

    @Override
    public String getPath() {
        return storageFile.getUri().getPath();
    }

    @Override
    public ItemType getType() {
        return ItemType.FILE;
    }

    public String getName() {
        return getProperty(String.class, PropertyType.NAME);
    }

    @Override
    public int hashCode() {
        return storageFile.getUri().hashCode();
    }

    public String getNameWithoutExtension() {
        return getProperty(String.class, PropertyType.NAME_WITHOUT_EXTENSION);
    }

    /**
     * Null when the file has no parent.
     */
    public StorageFolder getParent() {
        return FileOperations.getParentFolder(storageFile);
    }

    public byte[] getSha1() {
        return getProperty(byte[].class, PropertyType.SHA1);
    }

    public byte[] getSha256() {
        return getProperty(byte[].class, PropertyType.SHA256);
    }

    public Long getSize() {
        return getProperty(long.class, PropertyType.SIZE);
    }

    public DocumentFile getStorageFile() {
        return storageFile;
    }

    @Override
    public String toString() {
        return storageFile.getUri().getPath();
    }
}
