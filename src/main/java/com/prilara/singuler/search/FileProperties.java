/*
 * Mutable cache of one file's properties, filled by FileOperations.readProperties and read by
 * FileItem. Each value stays null until it is read. The loaded set, not a null test, tells whether
 * a value has been read, because a read value can itself be null or empty.
 */
package com.prilara.singuler.search;

import java.util.Date;
import java.util.EnumSet;

class FileProperties {
    private String cleanName;
    private Date dateModified;
    /**
     * Created empty and returned live by getLoadedProperties, so callers add to this very set
     * rather than to a copy.
     */
    private final EnumSet<PropertyType> loadedProperties;
    private String extension;
    private String folder;
    private String folderName;
    /**
     * An empty array, not null, for a file of length zero; sha1 and sha256 behave the same way.
     */
    private byte[] md5;
    private String fileName;
    private String nameWithoutExtension;
    private byte[] sha1;
    private byte[] sha256;
    /**
     * Boxed so that an unread size can stay null; readProperties stores DocumentFile.length()
     * here.
     */
    private Long size;

    public FileProperties() {
        this.loadedProperties = EnumSet.noneOf(PropertyType.class);
    }

    public String getCleanName() {
        return cleanName;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setCleanName(String cleanName) {
        this.cleanName = cleanName;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSha1(byte[] sha1) {
        this.sha1 = sha1;
    }

    public String getExtension() {
        return extension;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setSha256(byte[] sha256) {
        this.sha256 = sha256;
    }

    public EnumSet<PropertyType> getLoadedProperties() {
        return loadedProperties;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public byte[] getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setNameWithoutExtension(String nameWithoutExtension) {
        this.nameWithoutExtension = nameWithoutExtension;
    }

    public String getNameWithoutExtension() {
        return nameWithoutExtension;
    }

    public byte[] getSha1() {
        return sha1;
    }

    public byte[] getSha256() {
        return sha256;
    }

    public Long getSize() {
        return size;
    }
}
