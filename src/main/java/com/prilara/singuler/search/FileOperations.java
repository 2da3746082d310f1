/*
 * Static helpers that read file properties from a DocumentFile, compute content hashes, derive
 * names, find the parent folder and delete a file through checkAccess. readProperties is the entry
 * point FileItem uses to fill its cache. For each requested PropertyType it computes the value,
 * stores it in the given FileProperties and adds the type to that object's loaded set, so later
 * calls skip it. Hash properties read the whole file in 4096-byte chunks and consult the token
 * between chunks. The other properties come from DocumentFile metadata and the name string.
 */
package com.prilara.singuler.search;

import android.support.v4.provider.DocumentFile;
import com.prilara.singuler.files.StorageNavigator;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.EnumSet;
import java.util.TimeZone;

class FileOperations {
    /**
     * Captured once when the class loads, so a later change of the default zone is not picked up.
     */
    private static final TimeZone timeZone = TimeZone.getDefault();

    /**
     * Fills and returns the same properties object it was given. A null propertyFilter throws
     * NullPointerException at the first contains test, not IllegalArgumentException.
     */
    public static FileProperties readProperties(DocumentFile storageFile, EnumSet<PropertyType> propertyFilter, FileProperties properties, CancellationToken token) {
        if (storageFile == null) {
            throw new IllegalArgumentException("storageFile");
        }
        if (properties == null) {
            throw new IllegalArgumentException("properties");
        }
        if (propertyFilter.contains(PropertyType.DATE_MODIFIED)) {
            // Adds the zone's raw offset, ignoring daylight saving. At UTC+3:30 the stored time is
            // 12,600,000 ms later than lastModified() returns.
            long dateModified = storageFile.lastModified() + timeZone.getRawOffset();
            properties.setDateModified(new Date(dateModified));
            properties.getLoadedProperties().add(PropertyType.DATE_MODIFIED);
        }
        if (propertyFilter.contains(PropertyType.SIZE)) {
            properties.setSize(storageFile.length());
            properties.getLoadedProperties().add(PropertyType.SIZE);
        }
        if (propertyFilter.contains(PropertyType.CLEAN_NAME)) {
            properties.setCleanName(cleanName(storageFile));
            properties.getLoadedProperties().add(PropertyType.CLEAN_NAME);
        }
        if (propertyFilter.contains(PropertyType.EXTENSION)) {
            properties.setExtension(extensionOf(storageFile));
            properties.getLoadedProperties().add(PropertyType.EXTENSION);
        }
        if (propertyFilter.contains(PropertyType.FOLDER)) {
            DocumentFile parent = storageFile.getParentFile();
            // A file with no parent gets an empty folder string rather than null; the folder name
            // below does the same.
            properties.setFolder(parent != null ? parent.getUri().getPath() : "");
            properties.getLoadedProperties().add(PropertyType.FOLDER);
        }
        if (propertyFilter.contains(PropertyType.FOLDER_NAME)) {
            DocumentFile parent = storageFile.getParentFile();
            properties.setFolderName(parent != null ? parent.getName() : "");
            properties.getLoadedProperties().add(PropertyType.FOLDER_NAME);
        }
        if (propertyFilter.contains(PropertyType.MD5)) {
            properties.setMd5(computeHash(storageFile, HashAlgorithm.MD5, token));
            properties.getLoadedProperties().add(PropertyType.MD5);
        }
        if (propertyFilter.contains(PropertyType.MD5)) {
            properties.setMd5(computeHash(storageFile, HashAlgorithm.MD5, token));
            properties.getLoadedProperties().add(PropertyType.MD5);
        }
        if (propertyFilter.contains(PropertyType.NAME)) {
            properties.setFileName(storageFile.getName());
            properties.getLoadedProperties().add(PropertyType.NAME);
        }
        if (propertyFilter.contains(PropertyType.NAME_WITHOUT_EXTENSION)) {
            String name = storageFile.getName();
            // For "song.mp3" this stores "song". A leading-dot name such as ".nomedia" becomes
            // empty, and a name without a dot is kept whole.
            int dot = name.lastIndexOf('.');
            properties.setNameWithoutExtension(dot >= 0 ? name.substring(0, dot) : name);
            properties.getLoadedProperties().add(PropertyType.NAME_WITHOUT_EXTENSION);
        }
        if (propertyFilter.contains(PropertyType.SHA1)) {
            properties.setSha1(computeHash(storageFile, HashAlgorithm.SHA1, token));
            properties.getLoadedProperties().add(PropertyType.SHA1);
        }
        if (propertyFilter.contains(PropertyType.SHA256)) {
            properties.setSha256(computeHash(storageFile, HashAlgorithm.SHA256, token));
            properties.getLoadedProperties().add(PropertyType.SHA256);
        }
        return properties;
    }

    /**
     * Wraps the parent as a StorageFolder, or returns null when there is none.
     */
    public static StorageFolder getParentFolder(DocumentFile storageFile) {
        if (storageFile == null) {
            throw new IllegalArgumentException("storageFile");
        }
        DocumentFile parent = storageFile.getParentFile();
        if (parent == null) {
            return null;
        }
        return StorageFolder.ofFolder(parent);
    }

    /**
     * Checks access to the specified file.
     * @param accessProvider The service to request user access to files.
     * @param storageFile The file for which access should be checked.
     * @throws Exception If the file cannot be accessed.
     */
    public static void checkAccess(StorageNavigator accessProvider, DocumentFile storageFile) throws Exception {
        if (accessProvider == null) {
            throw new IllegalArgumentException("accessProvider");
        }
        if (storageFile == null) {
            throw new IllegalArgumentException("storageFile");
        }
        // When the navigator finds a root for the file, that root is deleted instead of the file
        // itself. Either way, a false result from delete() becomes an Exception with a fixed
        // message.
        DocumentFile root = accessProvider.findRoot(storageFile);
        if (root != null) {
            if (!root.delete()) {
                throw new Exception("Unspecified error.");
            }
        } else {
            if (!storageFile.delete()) {
                throw new Exception("Access denied.");
            }
        }
    }

    /**
     * Computes the hash of a file with the specified algorithm.
     */
    private static byte[]  computeHash(DocumentFile storageFile, HashAlgorithm algorithm, CancellationToken token) {
        // When length(), the same value stored as SIZE, is 0, an empty array is returned without
        // opening the file, so all such files hash alike.
        if (storageFile.length() == 0) {
            return new byte[0];
        }
        MessageDigest messageDigest;
        try {
            String algName;
            // Maps the enum to the standard MessageDigest names; any other value throws before the
            // file is opened.
            switch (algorithm) {
                case MD5:
                    algName = "MD5";
                    break;
                case SHA1:
                    algName = "SHA-1";
                    break;
                case SHA256:
                    algName = "SHA-256";
                    break;
                default:
                    throw new IllegalStateException("Unsupported hash algorithm.");
            }
            messageDigest = MessageDigest.getInstance(algName);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Failed to get the hash algorithm", e);
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(storageFile.getUri().getPath());
            byte[] buffer = new byte[4096];
            int read;
            // read() returns -1 at end of file, which ends the loop; the token is consulted after
            // each chunk of up to 4096 bytes.
            while ((read = is.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, read);
                token.throwIfCancelled();
            }
            return messageDigest.digest();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to access the file.", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Derives the name used to spot copies: it strips the last extension, then one trailing " (n)"
     * with an integer n, then every trailing " - copy". For "photo (2).jpg" the name becomes
     * "photo (2)"; " (" is at index 5 and end is 9, so "2" parses and "photo" remains. "notes -
     * copy - copy.txt" gives "notes". A name starting with a dot, such as ".profile", returns "".
     */
    private static String cleanName(DocumentFile storageFile) {
        String name = storageFile.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        else if (dot == 0) {
            return "";
        }
        int end = name.length();
        // Remove number between parens.
        if (name.endsWith(")")) {
            int paren = name.lastIndexOf(" (");
            // Needs " (" to start before the last two characters. Text between it and ")" that is
            // not an int, as in "draft (v2)", leaves the name unchanged.
            if (paren >= 0 && paren < end - 2) {
                String num = name.substring(paren + 2, end - 1);
                try {
                    Integer.parseInt(num);
                    name = name.substring(0, paren);
                    end = name.length();
                } catch (NumberFormatException e) {
                    // nop
                }
            }
        }
        // Remove copy suffix.
        String str = " - copy";
        int len = str.length();
        // end > len keeps a name that is exactly " - copy" from being cut to empty. The match is
        // case-sensitive, so " - Copy" stays.
        while (name.endsWith(str) && end > len) {
            name = name.substring(0, end - len);
            end = name.length();
        }
        return name;
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia", and
     * a name with no dot gives "".
     */
    private static String extensionOf(DocumentFile storageFile) {
        String name = storageFile.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            return name.substring(dot + 1);
        }
        return "";
    }
}
