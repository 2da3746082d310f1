package com.prilara.singuler.files;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

import java.util.List;

/**
 * Gives external storage access through a persisted document tree on Lollipop and later. Below
 * KitKat, plain file access is assumed; KitKat itself gets no access.
 */
class DefaultStorageAccess implements StorageNavigator {

    private final ServiceLocator serviceLocator;
    private final DefaultDocumentResolver resolver;

    private boolean accessGranted;

    public DefaultStorageAccess(ServiceLocator serviceLocator) {

        if (serviceLocator == null)
            throw new IllegalArgumentException("serviceLocator");

        this.serviceLocator = serviceLocator;
        resolver = new DefaultDocumentResolver();
    }

    /**
     * Once a matching grant is found, accessGranted stays true and persisted grants are never
     * checked again. Returns false on KitKat and API 20, and true below KitKat.
     */
    private boolean restorePersistedAccess() {

        if (accessGranted)
            return true;

        int sdkInt = Build.VERSION.SDK_INT;

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK version that can handle this. Let's see if any persisted URIs are at the root of the storage

            ContextProvider contextProvider = serviceLocator.getService(ContextProvider.class);
            Context context = contextProvider.getContext();
            ContentResolver contentResolver = context.getContentResolver();
            List<UriPermission> permissions = contentResolver.getPersistedUriPermissions();

            FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
            FileManager fileManager = fileComponents.getFileManager();

            // Every grant checked before the matching one is released, even a tree elsewhere.
            // Grants after the match are left alone because the loop returns on the match.
            DocumentFile storage = fileManager.getExternalStorage(false);
            // Without a storage root (e.g. the card is out) no grant can match, and none is released.
            if (storage == null)
                return false;

            // Walk through the persisted URIs until we find one that's at the storage's root
            for (UriPermission permission : permissions) {
                Uri contentUri = permission.getUri();
                DocumentFile file = DocumentFile.fromTreeUri(context, contentUri);
                if (file != null && fileManager.isSameFile(file, storage)) {

                    // Cached under the storage root's path so resolve() can climb to it from any
                    // file path below the root.
                    resolver.cacheDocument(file, storage.getUri().getPath());
                    accessGranted = true;
                    return true;

                }

                // Release content URIs that aren't at the storage's root
                contentResolver.releasePersistableUriPermission(contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            return false;

        } else {
            // Below KitKat all storage has access granted by android permissions
            return sdkInt < Build.VERSION_CODES.KITKAT;
        }

    }

    /**
     * Resolves a file on the external storage through the persisted tree access;
     * files elsewhere are returned as they are.
     */
    @Override
    public DocumentFile findRoot(DocumentFile file) {

        if (file == null)
            throw new IllegalArgumentException("file");

        FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
        FileManager fileManager = fileComponents.getFileManager();

        DocumentFile storageRoot = fileManager.getExternalStorage(false);
        // Without external storage the result is null, not the input file.
        if (storageRoot == null)
            return null;

        Uri storageUri = storageRoot.getUri();

        DocumentFile fileRoot = fileManager.findRoot(file);
        // Only files whose root has the external storage URI need tree access. Anything else is
        // returned unchanged.
        boolean atExternalRoot = fileRoot != null && storageUri.equals(fileRoot.getUri());

        if (atExternalRoot) {
            if (restorePersistedAccess()) {
                // 1 requests a file rather than a folder
                return resolver.resolve(file.getUri().getPath(), 1);
            } else {
                // No persisted grant for the storage root means the file cannot be resolved.
                return null;
            }
        } else {
            return file;
        }

    }

    /**
     * Whether storage access is handled on this SDK version.
     *
     * @return true if storage access is handled; otherwise, false.
     */
    @Override
    public boolean hasStorage() {
        // Latest SDK, or older than the framework
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * Persists access to the specified directory if it is the external storage root.
     *
     * @return true if access was persisted; otherwise, false.
     */
    @Override
    public boolean openUri(Uri treeUri) {

        if (treeUri == null)
            throw new IllegalArgumentException("treeUri");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ContextProvider contextProvider = serviceLocator.getService(ContextProvider.class);
            Context context = contextProvider.getContext();

            FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
            FileManager fileManager = fileComponents.getFileManager();

            DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
            if (tree == null)
                return false;

            DocumentFile storage = fileManager.getExternalStorage(false);
            // Only a tree at the external storage root is persisted. Any other selected folder is
            // rejected without taking a grant.
            if (!fileManager.isSameFile(tree, storage))
                return false;

            // accessGranted is not set here; the next restorePersistedAccess call finds this grant
            // among the persisted permissions.
            context.getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return true;

        } else {
            // Not supported below Lollipop
            return false;
        }

    }

    /**
     * Whether the app can share a file.
     *
     * @return true if the file can be shared; otherwise, false.
     */
    @Override
    public boolean shareFile(DocumentFile file) {

        if (file == null)
            throw new IllegalArgumentException("file");

        // This call may release unrelated persisted grants as a side effect. Below KitKat it
        // returns true for every file.
        if (restorePersistedAccess()) {
            // We already have permission to share external storage files
            return true;

        } else {
            // We can share regardless of permissions, as long as it's not on the external storage
            FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
            FileManager fileManager = fileComponents.getFileManager();

            DocumentFile storage = fileManager.getExternalStorage(false);
            if (storage == null) {
                // No accessible external storage
                return true;
            }

            Uri storageUri = storage.getUri();

            DocumentFile fileRoot = fileManager.findRoot(file);
            boolean atExternalRoot = fileRoot != null && storageUri.equals(fileRoot.getUri());

            if (atExternalRoot) {
                // We need permission to share external storage files
                return false;
            } else {
                // We're sharing something from internal storage
                return true;
            }

        }
    }

}
