/*
 * Wraps one CleanupReport, rejecting null with IllegalArgumentException, so getReport never
 * returns null.
 */
package com.prilara.singuler.search;

public class ReportHolder
{

    private final CleanupReport report;

    public ReportHolder(CleanupReport report) {

        if (report == null)
            throw new IllegalArgumentException("result");

        this.report = report;
    }

    public CleanupReport getReport() {
        return report;
    }
}
