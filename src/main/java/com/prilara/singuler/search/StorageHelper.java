package com.prilara.singuler.search;

import a.b.g.e.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class StorageHelper {
    /**
     * Reports the free bytes of the partition holding d().getPath(). File.getFreeSpace returns 0
     * when that path names no partition.
     */
    public static long getFreeSpace(a_2 storageFolder) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");

        File folder = new File(
                storageFolder.d().getPath());
        return folder.getFreeSpace();
    }

    /**
     * Folders become StorageFolder and everything else becomes FileItem, in the order h() returns
     * them.
     */
    public static List<ItemInfo> listItems(a_2 storageFolder,
                                           EnumSet<PropertyType> preloadProperties, CancellationToken cancellationToken) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");
        if (preloadProperties == null)
            throw new IllegalArgumentException("preloadPropertyFilter");

        a_2[] children = null;
        // A SecurityException here is only printed. children stays null and the method returns an
        // empty list instead of failing.
        try {
            children = storageFolder.h();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<ItemInfo> items = new ArrayList<>();

        if (children != null) {
            for (a_2 child : children) {
                // Checked before each child, so a cancel stops the listing with
                // OperationCanceledException and discards the partial list.
                cancellationToken.throwIfCancelled();
                items.add(child.e() ? StorageFolder.ofFolder(child) : new FileItem(
                        child, preloadProperties, cancellationToken));
            }
        }
        return items;
    }

    public static StorageFolder getParentFolder(a_2 storageFolder) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");

        a_2 parentFolder = storageFolder.c();
        // Returns null when c() gives null.
        return parentFolder == null ? null : StorageFolder.ofFolder(parentFolder);
    }

    public static long getTotalSpace(a_2 storageFolder) {
        if (storageFolder == null)
            throw new IllegalArgumentException("storageFolder");

        File folder = new File(
                storageFolder.d().getPath());
        return folder.getTotalSpace();
    }
}
