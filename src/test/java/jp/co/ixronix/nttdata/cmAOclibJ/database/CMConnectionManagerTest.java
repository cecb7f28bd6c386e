/*
 * Tests the CMConnectionManager singleton against an in-memory H2 database named pool, served over
 * TCP by TestSupport. A separate observer connection counts the batch-date rows to see what the
 * manager's connections committed. All tests share one singleton: a sets it up, b and c initialize
 * it again, and z destroys it, after which getInstance returns null.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAODatabaseSettings;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** destroy() clears the singleton for the whole JVM, so its test runs last (the names are sorted). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CMConnectionManagerTest {

    private static Connection observer;

    @BeforeClass
    public static void createDatabase() throws Exception {
        // Opens the observer once per class; this also creates the schema of the pool database
        // that the manager later connects to.
        observer = TestSupport.openDatabase("pool");
    }

    @After
    public void clearInstanceValues() {
        CMConnectionManager manager = CMConnectionManager.getInstance();
        // A null check is needed because, after the destroy test, getInstance returns null.
        if (manager != null) {
            // Clears the host, port and SID overrides so that one test's instance values do not
            // carry into the next initialize.
            manager.setHost(null);
            manager.setPort(null);
            manager.setSid(null);
        }
    }

    private static CMAODatabaseSettings settings(String port, String sid, String maxIdle) throws Exception {
        Properties prop = new Properties();
        prop.setProperty("DB_URL", "jdbc:h2:tcp://##HOST##:##PORT##/mem:##SID##;MODE=Oracle;DB_CLOSE_DELAY=-1");
        prop.setProperty("DB_HOST", "127.0.0.1");
        prop.setProperty("DB_PORT", port);
        prop.setProperty("DB_SID", sid);
        prop.setProperty("DB_USER", "sa");
        prop.setProperty("DB_PASSWD", "");
        prop.setProperty("DB_DRIVER_CLASS_NAME", "org.h2.Driver");
        prop.setProperty("DB_MAX_ACTIVE", "2");
        prop.setProperty("DB_MAX_WAIT", "5000");
        prop.setProperty("DB_MAX_IDLE", maxIdle);
        return new CMAODatabaseSettings(prop, null);
    }

    private static int batchDates() throws Exception {
        // Ends the observer's own transaction first, so the count reflects rows committed since
        // its last read.
        observer.commit();
        ResultSet rs = observer.createStatement().executeQuery("SELECT COUNT(*) FROM PSバッチ日付情報");
        rs.next();
        return rs.getInt(1);
    }

    private static void insertBatchDate(Connection conn) throws Exception {
        Statement st = conn.createStatement();
        st.executeUpdate("INSERT INTO PSバッチ日付情報 VALUES ('20261217')");
        st.close();
    }

    @Test
    public void a_poolsConnections() throws Exception {
        CMConnectionManager manager = CMConnectionManager.getInstance();
        manager.initialize(settings(String.valueOf(TestSupport.h2Port()), "pool", "2"), null);
        int before = batchDates();

        // Traced count: the first insert is committed (+1), the second is rolled back (0), and the
        // third is followed by closeConnection without a commit (0). The total therefore rises by
        // exactly 1, which shows that closing does not commit.
        Connection conn = manager.getConnection(null);
        insertBatchDate(conn);
        manager.commit(conn, null);
        insertBatchDate(conn);
        manager.rollback(conn, null);
        insertBatchDate(conn);
        manager.closeConnection(conn, null);

        assertEquals(before + 1, batchDates());
        try {
            // Committing a connection that has already been returned must fail with message 901.
            manager.commit(conn, null);
            fail();
        } catch (CMAOException e) {
            assertEquals("901", e.getMsgID());
        }
    }

    @Test
    public void b_instanceValuesWinOverTheSettings() throws Exception {
        CMConnectionManager manager = CMConnectionManager.getInstance();
        // Port and SID are set on the manager before initialize, and they override the settings'
        // port "1" and SID "other". The query below succeeds only if the connection really went to
        // the pool database.
        manager.setPort(String.valueOf(TestSupport.h2Port()));
        manager.setSid("pool");
        manager.initialize(settings("1", "other", "2"), null);
        Connection conn = manager.getConnection(null);
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM PSバッチ日付情報");
        assertTrue(rs.next());
        manager.closeConnection(conn, null);
    }

    @Test
    public void c_badSettingsOrNoServerAreReported() throws Exception {
        CMConnectionManager manager = CMConnectionManager.getInstance();
        try {
            // A max idle of "abc" makes initialize fail with 911, and null settings make it fail
            // with 903.
            manager.initialize(settings("1", "pool", "abc"), null);
            fail();
        } catch (CMAOException e) {
            assertEquals("911", e.getMsgID());
        }
        try {
            manager.initialize(null, null);
            fail();
        } catch (CMAOException e) {
            assertEquals("903", e.getMsgID());
        }
        // Binds a free port and then closes it, so nothing listens there. initialize still
        // succeeds, and only getConnection fails, with 901.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        manager.initialize(settings(String.valueOf(closed.getLocalPort()), "pool", "2"), null);
        try {
            manager.getConnection(null);
            fail();
        } catch (CMAOException e) {
            assertEquals("901", e.getMsgID());
        }
    }

    @Test
    public void z_destroyClearsTheSingleton() {
        CMConnectionManager.getInstance().destroy();
        assertNull(CMConnectionManager.getInstance());
    }
}
