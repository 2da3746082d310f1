/*
 * Adapter that passes each LogSink call straight to the matching SLF4J logger method with the same
 * message and throwable. A null logger is rejected at construction.
 */
package com.prilara.singuler.logging;

import org.slf4j.Logger;

class Slf4jLogSink implements LogSink {

    private final Logger logger;

    public Slf4jLogSink(Logger logger) {
        if (logger == null) {
            throw new IllegalArgumentException("logger");
        }
        this.logger = logger;
    }

    @Override
    public void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    @Override
    public void warn(String message, Throwable throwable) {
        logger.warn(message, throwable);
    }
}
