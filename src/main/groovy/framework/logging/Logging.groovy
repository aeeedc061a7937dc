/*
 * Base class of the logs: opens a log file, appending, for a java.util.logging logger.
 */
package framework.logging

import java.util.logging.FileHandler
import java.util.logging.Logger
import java.util.logging.SimpleFormatter

class Logging {

    def request
    String base = 'logs'
    Logger logger

    void openLog(String name, String path) {
        new File(path).parentFile?.mkdirs()
        logger = Logger.getLogger(name)
        // one handler per logger, so that each line is written once
        logger.handlers.each { logger.removeHandler(it); it.close() }
        logger.useParentHandlers = false
        FileHandler handler = new FileHandler(path, true)
        handler.formatter = new SimpleFormatter()
        logger.addHandler(handler)
    }
}
