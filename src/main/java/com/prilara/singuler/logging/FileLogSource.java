/*
 * Log source backed by a file path. The file is opened only in open(), which throws
 * FileNotFoundException when the file cannot be opened. Each call returns a new stream that the
 * caller must close.
 */
package com.prilara.singuler.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

class FileLogSource implements LogSource {

    private final File file;

    public FileLogSource(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path");
        }
        file = new File(path);
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        return new FileInputStream(file);
    }

}
