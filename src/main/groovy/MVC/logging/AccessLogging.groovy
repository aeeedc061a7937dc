/*
 * Opens an access log in a date-named file below the request's real root path and the inherited
 * base, using the inherited logging setup.
 */
package MVC.logging

import framework.logging.Logging

/**
 * Access log written to a dated file below the web application's root.
 */
class AccessLogging extends Logging {

    String logFilename =''
    AccessLogging(context){ //get context dependent logging name...
        this.request = context.get('request',null)
        // With no request in the context, root is null and Groovy interpolates it into the path as
        // the text null.
        String root = this.request?.getRealPath('/')
        String path = "${root}${base}/AccessLogfile-${new helper.DateConverter().giveAsASCIIDate(new Date())}.log"
        openLog('AccessLogging',path)
    }
}
