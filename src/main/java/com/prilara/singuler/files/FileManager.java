package com.prilara.singuler.files;

import android.net.Uri;

/**
 * In DefaultFileManager, the getExternalStorage flag only starts detection when nothing is cached
 * and never reloads.
 */
public interface FileManager {
    // the primary shared storage folder, or null when it is not mounted
    a.b.g.e.a_2 getInternalStorage();

    // returns the root folder the file belongs to
    a.b.g.e.a_2 findRoot(a.b.g.e.a_2 file);

    // returns the external storage directory
    a.b.g.e.a_2 getExternalStorage(boolean forceReload);

    /*
    find the mime type of a file using its extension. If nothing is
     * found, then the method returns null.
     * */
    // Using Android's MimeTypeMap to get the mimetype from the filename
    String getMimeType(String fileName);

    /**
     * Null equals only null.
     */
    boolean isSameFile(a.b.g.e.a_2 file1, a.b.g.e.a_2 file2);

    // ask the manager to open the file with application
    // that supports a particular mime type
    boolean openFile(a.b.g.e.a_2 file, boolean asNewTask);

    boolean openUri(Uri uri);

    /**
     * Replaces a leading storage root with its localized label.
     */
    String getDisplayPath(String path);

    boolean shareFile(a.b.g.e.a_2 file);

    FileType getTypeFromExtension(String extension);

    String getExtension(String fileName);

    FileType getTypeFromMime(String type);

    String getFileName(String path);

    String getDisplayName(String path);
}
