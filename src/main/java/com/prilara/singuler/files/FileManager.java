package com.prilara.singuler.files;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;

/**
 * In DefaultFileManager, the getExternalStorage flag only starts detection when nothing is cached
 * and never reloads.
 */
public interface FileManager {
    // the primary shared storage folder, or null when it is not mounted
    DocumentFile getInternalStorage();

    // returns the root folder the file belongs to
    DocumentFile findRoot(DocumentFile file);

    // returns the external storage directory
    DocumentFile getExternalStorage(boolean detect);

    /*
    find the mime type of a file using its extension. If nothing is
     * found, then the method returns null.
     * */
    // Using Android's MimeTypeMap to get the mimetype from the filename
    String getMimeType(String fileName);

    /**
     * Null equals only null.
     */
    boolean isSameFile(DocumentFile file1, DocumentFile file2);

    // ask the manager to open the file with application
    // that supports a particular mime type
    boolean openFile(DocumentFile file, boolean asNewTask);

    boolean openUri(Uri uri);

    /**
     * Replaces a leading storage root with its localized label.
     */
    String getDisplayPath(String path);

    boolean shareFile(DocumentFile file);

    FileType getTypeFromExtension(String extension);

    String getExtension(String fileName);

    FileType getTypeFromMime(String type);

    String getFileName(String path);

    String getDisplayName(String path);
}
