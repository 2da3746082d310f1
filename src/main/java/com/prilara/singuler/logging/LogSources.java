/*
 * Provides the source for the app's own log file at a fixed path.
 */
package com.prilara.singuler.logging;

public class LogSources {

    public static LogSource appLog() {
        return new FileLogSource("/data/data/com.prilara.singuler/app.log");
    }

}
