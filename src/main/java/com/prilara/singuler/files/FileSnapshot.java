package com.prilara.singuler.files;

/**
 * Stores snapshot of a file at a given instant of time
 *
 * */
class FileSnapshot {
    /**
     * All three values are final and set once in the constructor. file is not checked for null.
     */
    private final ImageSize file;
    private final long size;
    private final long modified;

    public FileSnapshot(ImageSize file, long size, long modified) {
        this.size = size;
        this.file = file;
        this.modified = modified;
    }

    public long getSize() {
        return size;
    }

    public ImageSize getFile() {
        return file;
    }

    public long getModified() {
        return modified;
    }
}
