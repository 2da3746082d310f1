/*
 * Opens a stream of log content on demand.
 */
package com.prilara.singuler.logging;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface LogSource {

    InputStream open() throws FileNotFoundException;

}
