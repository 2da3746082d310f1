package com.prilara.singuler.search;

import a.b.g.e.a_2;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.FileManager;

import java.util.EnumSet;
import java.util.List;

/**
 * Represents abstract storage folder.
 */
class StorageFolder implements ItemInfo, Location
{
    private final a_2 folder;

    /**
     * Roots are cached statically and shared by every caller. getParentFolder compares against
     * them to stop at a storage root.
     */
    private static StorageFolder internalFolder;

    private static StorageFolder externalFolder;

    private StorageFolder(a_2 storageFolder)
    {
        this.folder = storageFolder;
    }

    static StorageFolder ofFolder(a_2 storageFolder)
    {
        if (storageFolder == null)
        {
            throw new IllegalArgumentException("storageFolder");
        }

        return new StorageFolder(storageFolder);
    }

    static StorageFolder ofStorageType(ServiceLocator serviceLocator, StorageType type)
    {
        if (serviceLocator == null)
        {
            throw new IllegalArgumentException("serviceLocator");
        }

        StorageFolder result;
        FileManager fileManager = serviceLocator.getService(FileComponents.class).getFileManager();

        // A null type makes the switch throw NullPointerException, and any other type yields null.
        switch (type)
        {
            case INTERNAL_STORAGE:
            {
                // The cache is set only when the file manager returns a storage. A null leaves it
                // empty, so the next call asks again.
                if (StorageFolder.internalFolder == null)
                {
                    a_2 internalStorage = fileManager.getInternalStorage();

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
                    a_2 externalStorage = fileManager.getExternalStorage(true);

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

    public SpaceInfo getSpace()
    {
        long totalSpace = FolderUtils.getTotalSpace(this.folder);
        long spaceAvail = FolderUtils.getAvailableSpace(this.folder);

        return new SpaceInfo(totalSpace, spaceAvail);
    }

    public List<ItemInfo> listChildren(EnumSet<PropertyType> properties, CancellationToken cancellationToken)
    {
        return FolderUtils.listChildren(this.folder, properties, cancellationToken);
    }

    public StorageFolder getParentFolder()
    {
        StorageFolder result;
        String folderPath = this.folder.d().getPath();

        // Roots resolved through ofStorageType have no parent. A root never resolved is not
        // recognized here, and FolderUtils decides instead.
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
            result = FolderUtils.getParent(this.folder);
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

        // Equality and hashCode both follow the wrapped folder, so two wrappers of one folder
        // match in contains, indexOf and remove.
        return this.folder.equals(other.folder);
    }

    @Override
    public String getPath()
    {
        return this.folder.d().getPath();
    }

    @Override
    public ItemType getType()
    {
        return ItemType.FOLDER;
    }

    @Override
    public int hashCode()
    {
        return this.folder.hashCode();
    }

    @Override
    public String toString()
    {
        return this.folder.d().getPath();
    }

}
