/*
 * Resolves storage roots, file types, MIME types and display strings, and launches view and
 * chooser intents for files and URIs. The primary storage root is read from Environment on demand.
 * The removable root is probed through getExternalFilesDirs or, before KitKat, by parsing mount
 * output, and each root is cached in a field once found. getMimeType and getTypeFromExtension both
 * depend on getExtension. getDisplayPath and getDisplayName rewrite paths at or under the cached
 * roots into labels fetched from StringService, and Context and strings are pulled from the
 * ServiceLocator at each call rather than held.
 */
package com.prilara.singuler.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.os.EnvironmentCompat;
import android.support.v4.provider.DocumentFile;
import android.webkit.MimeTypeMap;

import com.prilara.singuler.R;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;
import com.prilara.singuler.strings.StringService;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

class DefaultFileManager implements FileManager {
    /**
     * Lowercase extensions matched by exact, case-sensitive equality in getTypeFromExtension; the
     * lists are tried archive, document, audio, image, video, so an entry in two lists takes the
     * earlier list's type.
     */
    private static final String[] archiveExtensions = {
            "7z", "bz2", "gz",
            "rar", "zip", "zipx"
    };
    private static final String[] documentExtensions = {
            "doc", "docx", "rtf",
            "htm", "html", "txt",
            "odt", "pdf", "ppt",
            "sxw", "xls", "xps",
            "oxps",
    };
    private static final String[] audioExtensions = {
            "aa", "aax", "aac", "aiff",
            "amr", "au", "awb", "flac",
            "m4a", "m4b", "m4p", "mpc",
            "mp3", "ra", "rm", "wav", "wma",
    };
    private static final String[] imageExtensions = {
            "bmp", "fpx", "gif",
            "jpg", "jpeg", "jif", "jfif", "jp2", "jpx", "j2k", "j2c",
            "pdc", "png", "svg",
            "tif", "tiff", "webp",
    };
    /**
     * m4p is also in audioExtensions, which is searched first, so it yields MUSIC and never VIDEO.
     */
    private static final String[] videoExtensions = {
            "3g2", "3gp", "asf", "avi",
            "amv", "flv", "f4v", "f4p", "f4a", "f4b",
            "m2v", "m4v", "mkv", "mov", "qt", "mpg", "mp2", "mpeg", "mpe", "mpv", "mp4", "m4p",
            "ogv", "ogg",
            "rmvb",
            "vob",
            "webm", "wmv"
    };
    private final ServiceLocator serviceLocator;
    /**
     * Cached once non-null and never cleared; null means storage was not mounted at the last
     * check.
     */
    private DocumentFile internalStorageFile;
    /**
     * Filled only by getExternalStorage(true); stays null until a probe succeeds and is then
     * reused by every later call.
     */
    private DocumentFile externalStorageFile;

    public DefaultFileManager(ServiceLocator serviceLocator) {
        if (serviceLocator == null)
            throw new IllegalArgumentException("serviceLocator");

        this.serviceLocator = serviceLocator;
    }

    /**
     * Resolves StringService on each call, so the locator must hold it whenever a display label is
     * needed.
     */
    private String getStringResource(int stringId) {
        return serviceLocator.getService(StringService.class).getString(stringId);
    }

    /**
     * Scans the app-specific directories, one per volume, and returns the root of the first
     * removable one, or null before KitKat or when none is removable.
     */
    private static String findExternalStoragePath(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Entries can be null for volumes that are currently unavailable, hence the null check
            // below.
            File[] volumes = context.getExternalFilesDirs(null);

            for (File volume : volumes) {
                if (volume != null) {
                    boolean removable;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        removable = Environment.isExternalStorageRemovable(volume);
                    else
                        // The first entry is the primary storage, which is the internal one.
                        removable = volume != volumes[0] && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(volume));

                    if (removable) {
                        // Strips the app-specific suffix to get the volume root, e.g.
                        // /storage/sdcard1/Android/data/x/files gives /storage/sdcard1.
                        return volume.getPath().split("/Android")[0];
                    }
                }
            }
        }

        return null;
    }

    /**
     * Pre-KitKat fallback that runs the mount command and picks a mount point from its output, or
     * returns null.
     */
    private static String findRemovableVolumePath() {
        String output = "";

        try {
            Process process = new ProcessBuilder()
                    .command("mount")
                    .redirectErrorStream(true)
                    .start();

            // Waits for mount to exit, then reads its output in 1 KB chunks appended to output.
            process.waitFor();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) != -1)
                output += new String(buffer, 0, read);

            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String[] lines = output.split("\n");

        for (String line : lines) {
            // Skips lines mentioning asec and keeps only read-write vold mounts of one of the
            // listed filesystems.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    // Returns the first space-separated token that is an absolute path without
                    // vold, e.g. from /dev/block/vold/179:1 /mnt/extSdCard vfat rw the device
                    // token is skipped and /mnt/extSdCard is returned.
                    for (String part : line.split(" ")) {
                        if (part.startsWith("/")) {
                            if (!part.toLowerCase(Locale.US).contains("vold")) {
                                return part;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public DocumentFile getInternalStorage() {
        // Re-checks the state on every call until a mount is seen; mounted and read-only mounted
        // both count.
        if (internalStorageFile == null) {
            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                internalStorageFile = DocumentFile.fromFile(Environment.getExternalStorageDirectory());
            }
        }

        return internalStorageFile;
    }

    @Override
    public DocumentFile findRoot(DocumentFile file) {
        if (file == null)
            throw new IllegalArgumentException("file");


        // Follows getParentFile() until it yields null and returns the last non-null value. A value whose getParentFile()
        // is null is its own root.
        DocumentFile root = file;

        do {
            root = file;
            file = file.getParentFile();
        } while (file != null);

        return root;
    }

    @Override
    public DocumentFile getExternalStorage(boolean detect) {
        // With detect false nothing is probed and only a previously found volume or null comes
        // back; getDisplayPath and getDisplayName call it that way.
        if (externalStorageFile == null && detect) {
            File file = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                String volume = findRemovableVolumePath();

                if (volume != null) {
                    File volumeFile = new File(volume);
                    File[] files = volumeFile.listFiles();

                    // The mount point is accepted if it reports zero usable space, cannot be
                    // listed, or lists at least one entry; an empty listing with free space is
                    // rejected.
                    if (volumeFile.getUsableSpace() == 0 || files == null || files.length != 0) {
                        file = volumeFile;
                    }
                }
            } else {
                Context context = serviceLocator.getService(ContextProvider.class).getContext();

                String path = findExternalStoragePath(context);

                if (path != null) {
                    file = new File(path);
                }
            }

            if (file != null) {
                externalStorageFile = DocumentFile.fromFile(file);
            }
        }

        return externalStorageFile;
    }

    @Override
    public String getMimeType(String fileName) {
        // getExtension returns an empty string when there is no period, so README gives null,
        // while Photo.JPG is looked up as jpg.
        String extension = getExtension(fileName);

        if (extension == null || extension.equals("")) {
            return null;
        }

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension.toLowerCase());
    }

    @Override
    public boolean isSameFile(DocumentFile file1, DocumentFile file2) {
        // Two nulls count as the same file; exactly one null does not.
        if (file1 == null) {
            return file2 == null;
        } else if (file2 == null)
            return false;

        // Only modification time and length are compared at each level, never names or URIs.
        if (file1.lastModified() != file2.lastModified())
            return false;

        if (file1.length() != file2.length())
            return false;

        // Both values must agree at every level through getParentFile(), and their chains must end at the same
        // depth.
        DocumentFile parent1 = file1.getParentFile();
        DocumentFile parent2 = file2.getParentFile();

        if (parent1 != null && parent2 != null) {
            // Recurses up both chains, so files match only when every ancestor pair also agrees on
            // time and length.
            return isSameFile(parent1, parent2);
        }
        else if (parent1 != null || parent2 != null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean openFile(DocumentFile file, boolean asNewTask) {
        if (file == null)
            throw new IllegalArgumentException("file");

        // Installing a VmPolicy with nothing enabled replaces any earlier policy for the whole
        // process, so StrictMode no longer checks file URIs handed to other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // getMimeType may return null, in which case the intent carries the URI with no type.
        String mime = getMimeType(file.getName());

        Context context = serviceLocator.getService(ContextProvider.class).getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(file.getUri(), mime);

        try {
            // When asNewTask is set, the view intent is wrapped in a chooser with an empty title.
            if (asNewTask) {
                intent = Intent.createChooser(intent, "");
            }

            // setFlags replaces any existing flags with NEW_TASK, which lets startActivity run
            // from a non-Activity Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;
        } catch (ActivityNotFoundException ex) {
        }

        // Reached only when no activity handles the intent.
        return false;
    }

    @Override
    public boolean openUri(Uri uri) {
        if (uri == null)
            throw new IllegalArgumentException("uri");

        Context context = serviceLocator.getService(ContextProvider.class).getContext();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
        }

        return false;
    }

    @Override
    public String getDisplayPath(String path) {
        if (path == null)
            throw new IllegalArgumentException("path");

        {
            // Internal storage is tested first, so a path that falls under both roots gets the
            // internal label.
            DocumentFile internalStorage = getInternalStorage();

            if (internalStorage != null) {
                if (path.equals(internalStorage.getUri().getPath())) {
                    return getStringResource(R.string.folder_internal_storage);
                }

                String prefix = internalStorage.getUri().getPath();

                // A plain string prefix test: with root /storage/emulated/0,
                // /storage/emulated/0/Download becomes the internal label followed by /Download.
                if (path.startsWith(prefix)) {
                    return String.format(
                            "%1$s%2$s",
                            getStringResource(R.string.folder_internal_storage),
                            path.substring(prefix.length()));
                }
            }
        }

        {
            // Uses the cached volume only, so the external label appears just after
            // getExternalStorage(true) has found one.
            DocumentFile externalStorage = getExternalStorage(false);

            if (externalStorage != null) {
                if (path.equals(externalStorage.getUri().getPath())) {
                    return getStringResource(R.string.folder_external_storage);
                }

                String prefix = externalStorage.getUri().getPath();

                if (path.startsWith(prefix)) {
                    path = String.format(
                            "%1$s%2$s",
                            getStringResource(R.string.folder_external_storage),
                            path.substring(prefix.length()));
                }
            }
        }

        // Returns either the rewritten external path or the input unchanged.
        return path;
    }

    @Override
    public boolean shareFile(DocumentFile file) {
        if (file == null)
            throw new IllegalArgumentException("file");

        // The intent is built for getParentFile() of the given value, not for the value itself. A null there
        // returns false.
        file = file.getParentFile();

        if (file == null) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The wildcard type lets the chooser offer any viewer.
        intent.setDataAndType(file.getUri(), "*/*");

        Intent chooser = Intent.createChooser(intent, "");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = serviceLocator.getService(ContextProvider.class).getContext();

        try {
            context.startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException ex) {
        }

        return false;
    }

    @Override
    public FileType getTypeFromExtension(String extension) {
        if (extension == null)
            throw new IllegalArgumentException("extension");

        // No lowercasing happens here, so PDF returns UNKNOWN while pdf returns DOCUMENT.
        for (String value : archiveExtensions) {
            if (value.equals(extension))
                return FileType.COMPRESSED;
        }

        for (String value : documentExtensions) {
            if (value.equals(extension))
                return FileType.DOCUMENT;
        }

        for (String value : audioExtensions) {
            if (value.equals(extension))
                return FileType.MUSIC;
        }

        for (String value : imageExtensions) {
            if (value.equals(extension))
                return FileType.PICTURE;
        }

        for (String value : videoExtensions) {
            if (value.equals(extension))
                return FileType.VIDEO;
        }

        return FileType.UNKNOWN;
    }

    @Override
    public String getExtension(String fileName) {
        if (fileName == null)
            throw new IllegalArgumentException("fileName");

        // Takes the text after the last period: archive.tar.gz gives gz, .bashrc gives bashrc, and
        // name. gives an empty string.
        int periodIndex = fileName.lastIndexOf('.');

        if (periodIndex >= 0) {
            return fileName.substring(periodIndex + 1);
        }
        else return "";
    }

    @Override
    public FileType getTypeFromMime(String type) {
        // Keeps only the part before the first slash, e.g. image/png gives image; a leading slash
        // leaves an empty string and no slash keeps the whole string.
        int index = type.indexOf('/');

        if (index != -1) {
            if (index != 0)
                type = type.substring(0, index);
            else type = "";
        }

        // Only text, image, audio and video are mapped, so a type such as application/pdf yields
        // UNKNOWN and COMPRESSED is never returned.
        switch (type.toLowerCase()) {
            case "text":
                return FileType.DOCUMENT;

            case "image":
                return FileType.PICTURE;

            case "audio":
                return FileType.MUSIC;

            case "video":
                return FileType.VIDEO;

            default:
                return FileType.UNKNOWN;
        }
    }

    @Override
    public String getFileName(String path) {
        if (path == null)
            throw new IllegalArgumentException("path");

        File file = new File(path);
        // Returns the last path segment, e.g. /a/b/c.txt gives c.txt.
        return file.getName();
    }

    @Override
    public String getDisplayName(String path) {
        if (path == null)
            throw new IllegalArgumentException("path");

        // Only an exact match to a root gets a label; any other path falls back to its last
        // segment.
        DocumentFile internalStorage = getInternalStorage();

        if (internalStorage != null) {
            if (path.equals(internalStorage.getUri().getPath())) {
                return getStringResource(R.string.folder_internal_storage);
            }
        }

        DocumentFile externalStorage = getExternalStorage(false);

        if (externalStorage != null) {
            if (path.equals(externalStorage.getUri().getPath())) {
                return getStringResource(R.string.folder_external_storage);
            }
        }

        return new File(path).getName();
    }
}
