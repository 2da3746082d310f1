/*
 * Factory that wraps an SLF4J logger named for the given class in a LogSink.
 */
package com.prilara.singuler.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogSinks {

    public static LogSink create(Class<?> type) {
        Logger logger = LoggerFactory.getLogger(type);
        return new Slf4jLogSink(logger);
    }

}
