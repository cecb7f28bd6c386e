package jp.co.ixronix.nttdata.cmAOclibJ;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * Shared pieces of the tests: the H2 stand-in for Oracle, and the file that stubs/cmABplodB
 * appends AP log entries to.
 */
public final class TestSupport {

    /** The start of an AP log entry: the stand-in's date and time. */
    private static final Pattern ENTRY_START = Pattern.compile("^\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d .*");

    private static Server server;

    private TestSupport() {
    }

    /** The port of the H2 TCP server on 127.0.0.1, started on first use. */
    public static synchronized int h2Port() throws SQLException {
        if (server == null) {
            server = Server.createTcpServer("-tcp", "-tcpPort", "0", "-ifNotExists").start();
        }
        return server.getPort();
    }

    /** The URL of an in-memory database of that name on the H2 server, in Oracle mode. */
    public static String h2Url(String sid) throws SQLException {
        return "jdbc:h2:tcp://127.0.0.1:" + h2Port() + "/mem:" + sid + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
    }

    /** A new database with the schema of src/main/resources, and a connection to it without auto-commit. */
    public static Connection openDatabase(String sid) throws SQLException {
        Connection conn = DriverManager.getConnection(h2Url(sid), "sa", "");
        RunScript.execute(conn, new InputStreamReader(
                TestSupport.class.getResourceAsStream("/schema.sql"), StandardCharsets.UTF_8));
        conn.setAutoCommit(false);
        return conn;
    }

    /** Waits for the AP log entry holding the text, and returns it with its continuation lines. */
    public static String apLogEntry(String text) throws IOException, InterruptedException {
        File log = new File(System.getenv("CM_APLOG"));
        for (int tries = 0; tries < 200; tries++) {
            List<String> lines = log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : null;
            for (int i = 0; lines != null && i < lines.size(); i++) {
                if (ENTRY_START.matcher(lines.get(i)).matches() && lines.get(i).contains(text)) {
                    StringBuilder entry = new StringBuilder(lines.get(i));
                    for (int j = i + 1; j < lines.size() && !ENTRY_START.matcher(lines.get(j)).matches(); j++) {
                        entry.append('\n').append(lines.get(j));
                    }
                    return entry.toString();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no AP log entry holds " + text);
    }

    /** The folder that CM_TRACEJAVABAT names, made when missing. */
    public static File traceFolder() {
        File folder = new File(System.getenv("CM_TRACEJAVABAT"));
        folder.mkdirs();
        return folder;
    }
}
