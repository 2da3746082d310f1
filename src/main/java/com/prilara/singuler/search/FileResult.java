/*
 * Pairs a file path with an optional note; the one-argument constructor leaves the note null.
 */
package com.prilara.singuler.search;

public class FileResult
{

    private final String note;
    private final String path;

    public FileResult(String path)
    {
        this.path = path;
        this.note = null;
    }

    public FileResult(String path, String note)
    {
        this.path = path;
        this.note = note;
    }

    public String getNote()
    {
        return note;
    }

    public String getPath()
    {
        return path;
    }
}
