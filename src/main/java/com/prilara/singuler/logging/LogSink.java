/*
 * Minimal logging interface for errors and warnings with a cause.
 */
package com.prilara.singuler.logging;

public interface LogSink {

    void error(String message, Throwable throwable);

    void warn(String message, Throwable throwable);

}
