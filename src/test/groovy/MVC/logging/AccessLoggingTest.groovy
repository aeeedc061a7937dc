/*
 * Checks that AccessLogging appends to a dated file under the folder the request's getRealPath
 * gives.
 */
package MVC.logging

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import java.text.SimpleDateFormat

class AccessLoggingTest {

    @Test
    void logsIntoDatedFile(@TempDir File root) {
        Map context = [request: new Expando(getRealPath: { String path -> root.path + path })]
        new AccessLogging(context).logger.info('erste Zeile')
        new AccessLogging(context).logger.info('zweite Zeile')
        File log = new File(root, "logs/AccessLogfile-${new SimpleDateFormat('yyyyMMdd').format(new Date())}.log")
        // Two instances must leave both lines, each once, with SimpleFormatter's 'INFO: ' prefix.
        assert log.readLines().findAll { it.contains('Zeile') } == ['INFO: erste Zeile', 'INFO: zweite Zeile']
    }
}
