/*
 * Chooses a drawable for a search bounds item. It returns 0 when the bounds or its path is null
 * and the file icon for FILE items. For other items it compares the path with the internal and
 * external storage roots from FileManager to pick the phone, storage or folder icon.
 */
package com.prilara.singuler.app.activity.helpers;

import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.R;
import com.prilara.singuler.app.App;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.ItemType;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.files.FileManager;

public class FileIconResolver {

    public static int fileIcon(Bounds bounds) {
        if (bounds == null) {
            return 0;
        }

        String path = bounds.getPath();
        if (path == null) {
            return 0;
        }

        // Checked before the storage lookups, so file items never query the file components
        // service.
        if (bounds.getType() == ItemType.FILE) {
            return R.drawable.ic_file;
        }

        FileComponents fileComponents = App.getInstance().getService(FileComponents.class);
        FileManager fileManager = fileComponents.getFileManager();

        DocumentFile internalStorage = fileManager.getInternalStorage();
        // The comparison uses the URI's path component and needs an exact string match; any other
        // path falls through to the folder icon.
        if ((internalStorage != null) && path.equals(internalStorage.getUri().getPath())) {
            return R.drawable.ic_mobile;
        }

        DocumentFile externalStorage = fileManager.getExternalStorage(false);
        if ((externalStorage != null) && path.equals(externalStorage.getUri().getPath())) {
            return R.drawable.ic_storage;
        }

        return R.drawable.ic_folder;
    }

}
