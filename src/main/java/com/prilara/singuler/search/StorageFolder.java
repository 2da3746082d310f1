/*
 * Wraps a DocumentFile as a Bounds folder that can list its children, report space and find its
 * parent, with equality and hashing by the file's URI. ofStorageType resolves one instance per
 * storage root and caches it in static fields. getParentFolder consults those cached roots to stop
 * at a root. Listing and space figures are delegated to StorageHelper.
 */
package com.prilara.singuler.search;

import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.FileManager;

import java.util.EnumSet;
import java.util.List;

/**
 * Represents abstract storage folder.
 */
class StorageFolder implements ItemInfo, Bounds
{
    private final DocumentFile folder;

    /**
     * Cached root for INTERNAL_STORAGE, shared across all ServiceLocators. Once set to a non-null
     * folder it is never replaced.
     */
    private static StorageFolder internalFolder;

    private static StorageFolder externalFolder;

    private StorageFolder(DocumentFile storageFolder)
    {
        this.folder = storageFolder;
    }

    /**
     * The only caller of the private constructor, so folder is never null and the URI-based
     * methods can dereference it.
     */
    static StorageFolder ofFolder(DocumentFile storageFolder)
    {
        if (storageFolder == null)
        {
            throw new IllegalArgumentException("storageFolder");
        }

        return new StorageFolder(storageFolder);
    }

    /**
     * A null storage result is not cached, so the next call asks FileManager again. A type outside
     * the two handled cases returns null, and a null type throws NullPointerException at the
     * switch.
     */
    static StorageFolder ofStorageType(ServiceLocator serviceLocator, StorageType type)
    {
        if (serviceLocator == null)
        {
            throw new IllegalArgumentException("serviceLocator");
        }

        StorageFolder result;
        FileManager fileManager = serviceLocator.getService(FileComponents.class).getFileManager();

        switch (type)
        {
            case INTERNAL_STORAGE:
            {
                if (StorageFolder.internalFolder == null)
                {
                    DocumentFile internalStorage = fileManager.getInternalStorage();

                    if (internalStorage != null)
                    {
                        StorageFolder.internalFolder = ofFolder(internalStorage);
                    }
                }

                result = StorageFolder.internalFolder;

                break;
            }
            case EXTERNAL_STORAGE:
            {
                if (StorageFolder.externalFolder == null)
                {
                    DocumentFile externalStorage = fileManager.getExternalStorage(true);

                    if (externalStorage != null)
                    {
                        StorageFolder.externalFolder = ofFolder(externalStorage);
                    }
                }

                result = StorageFolder.externalFolder;

                break;
            }
            default:
            {
                result = null;
                break;
            }
        }

        return result;
    }

    /**
     * Both figures are read from StorageHelper on every call.
     */
    public SpaceInfo getSpace()
    {
        long totalSpace = StorageHelper.getTotalSpace(this.folder);
        long spaceAvail = StorageHelper.getFreeSpace(this.folder);

        return new SpaceInfo(totalSpace, spaceAvail);
    }

    public List<ItemInfo> listChildren(EnumSet<PropertyType> properties, CancellationToken cancellationToken)
    {
        return StorageHelper.listItems(this.folder, properties, cancellationToken);
    }

    /**
     * Roots are matched by URI path string rather than by equals, so another URI with the same
     * path also counts as a root here.
     */
    public StorageFolder getParentFolder()
    {
        StorageFolder result;
        String folderPath = this.folder.getUri().getPath();

        // Roots resolved through ofStorageType have no parent. A root never resolved is not
        // recognized here, and StorageHelper decides instead.
        if (StorageFolder.internalFolder != null && StorageFolder.internalFolder.getPath().equals(folderPath))
        {
            result = null;
        }
        else if (StorageFolder.externalFolder != null && StorageFolder.externalFolder.getPath().equals(folderPath))
        {
            result = null;
        }
        else
        {
            result = StorageHelper.getParentFolder(this.folder);
        }

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof StorageFolder))
        {
            return false;
        }

        StorageFolder other = (StorageFolder) obj;

        // Compares full URIs, while getPath and getParentFolder use only the path part. hashCode
        // uses the same URI, which keeps equals and hashCode consistent for contains checks and
        // hashed collections.
        return this.folder.getUri().equals(other.folder.getUri());
    }

    @Override
    public String getPath()
    {
        return this.folder.getUri().getPath();
    }

    @Override
    public ItemType getType()
    {
        return ItemType.FOLDER;
    }

    @Override
    public int hashCode()
    {
        return this.folder.getUri().hashCode();
    }

    @Override
    public String toString()
    {
        return this.folder.getUri().getPath();
    }

}
