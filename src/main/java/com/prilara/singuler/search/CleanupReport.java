/*
 * Carries the outcome of a cleanup: per-file results, plus a deleted count and freed byte total
 * fixed at construction, plus an error that can be attached later through setError.
 */
package com.prilara.singuler.search;

import java.util.List;

public class CleanupReport
{

    private final long bytesFreed;
    private final int deletedCount;
    private List<FileResult> results;
    private Exception error;

    /**
     * Leaves results and error null and both counts zero.
     */
    public CleanupReport()
    {
        bytesFreed = 0L;
        deletedCount = 0;
    }

    public CleanupReport(List<FileResult> results, int deletedCount, long bytesFreed)
    {
        this.deletedCount = deletedCount;
        this.bytesFreed = bytesFreed;
        this.results = results;
    }

    public long getBytesFreed()
    {
        return bytesFreed;
    }

    public void setError(Exception error)
    {
        this.error = error;
    }

    public Exception getError()
    {
        return error;
    }

    public int getDeletedCount()
    {
        return deletedCount;
    }

    public List<FileResult> getResults()
    {
        return results;
    }
}
