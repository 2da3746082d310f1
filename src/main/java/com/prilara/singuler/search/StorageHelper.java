/*
 * Static helpers over a DocumentFile folder: listing its children as ItemInfo, finding its parent,
 * and reading free and total space. Every method rejects a null folder with
 * IllegalArgumentException. The space methods treat the URI's path part as a local filesystem path
 * through java.io.File.
 */
package com.prilara.singuler.search;

import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class StorageHelper {
    /**
     * Reports the free bytes of the partition holding getUri().getPath(). File.getFreeSpace returns 0
     * when that path names no partition.
     */
    public static long getFreeSpace(DocumentFile storageFolder) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");

        File folder = new File(
                storageFolder.getUri().getPath());
        return folder.getFreeSpace();
    }

    /**
     * Folders become StorageFolder and everything else becomes FileItem, in the order listFiles() returns
     * them.
     */
    public static List<ItemInfo> listItems(DocumentFile storageFolder,
                                           EnumSet<PropertyType> preloadProperties, CancellationToken cancellationToken) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");
        if (preloadProperties == null)
            throw new IllegalArgumentException("preloadPropertyFilter");

        DocumentFile[] children = null;
        try {
            // A SecurityException here is printed and leaves children null, so the method returns
            // an empty list instead of failing.
            children = storageFolder.listFiles();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<ItemInfo> items = new ArrayList<>();

        if (children != null) {
            for (DocumentFile child : children) {
                // Checked before each child, so cancellation stops the listing with
                // OperationCanceledException and discards the partial list.
                cancellationToken.throwIfCancelled();
                // Folders go through StorageFolder.ofFolder; other entries become FileItem, which
                // receives the preload set and the same token.
                items.add(child.isDirectory() ? StorageFolder.ofFolder(child) : new FileItem(
                        child, preloadProperties, cancellationToken));
            }
        }
        return items;
    }

    public static StorageFolder getParentFolder(DocumentFile storageFolder) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");

        DocumentFile parentFolder = storageFolder.getParentFile();
        // Returns null when getParentFile() gives null.
        return parentFolder == null ? null : StorageFolder.ofFolder(parentFolder);
    }

    public static long getTotalSpace(DocumentFile storageFolder) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");

        File folder = new File(
                storageFolder.getUri().getPath());
        // File.getTotalSpace likewise returns 0 when the path names no partition.
        return folder.getTotalSpace();
    }
}
