/*
 * Tests DBAccessor's static helpers on a new H2 database per test. The helpers cover insert and
 * update counts, commit and rollback, selects returned as column-keyed maps and as beans, and
 * closing a connection whose rollback fails. The tests also check the message number and parameter
 * words that CMDBException carries for each kind of failure. From the cases shown, failures with
 * bind values give 903, failures without them give 902, and a required update that touches no row
 * gives 905.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMDBException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DBAccessorTest {

    private static final String TABLE = "PSＡＰログフォーマット情報";

    private static final String INSERT = "INSERT INTO PSＡＰログフォーマット情報 VALUES (?, ?, ?, ?)";

    /** A row read as a bean. */
    public static class Format {
        private String programId;
        private String flag;

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }

    private Connection conn;

    @Before
    public void open() throws Exception {
        // Adding nanoTime to the database name gives each test an empty database, so no rows carry
        // over between tests.
        conn = TestSupport.openDatabase("dbaccessor" + System.nanoTime());
    }

    @After
    public void close() {
        DBAccessor.closeConnection(conn);
    }

    private static List<Object> binds(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void runsSqlThroughTheHelpers() throws Exception {
        // With false, the insert's count of 1 is simply returned.
        assertEquals(1, DBAccessor.updateSql(conn, INSERT, binds("cmAAaaaaB", "100", "W", "a"), TABLE, false));
        // A null bind value is stored as SQL NULL in the flag column, which is read back further
        // down.
        assertEquals(1, DBAccessor.updateSql(conn, INSERT, binds("cmBBbbbbB", "100", null, "b"), TABLE, false));
        // With true, the update must touch a row; here it touches both rows and returns 2. The
        // same flag with zero matching rows raises 905, as updateErrorsCarryTheirWords shows.
        assertEquals(2, DBAccessor.updateSql(conn, "UPDATE PSＡＰログフォーマット情報 SET フォーマット = ?",
                binds("c"), TABLE, true));
        // The two inserts and the update are committed here. The third insert is then rolled back,
        // so the selects below see exactly 2 rows.
        DBAccessor.commit(conn);
        DBAccessor.updateSql(conn, INSERT, binds("cmCCccccB", "100", "@", "x"), TABLE, false);
        DBAccessor.rollBack(conn);

        List<Map<String, Object>> rows = DBAccessor.selectSql(conn,
                "SELECT プログラムＩＤ, フォーマット FROM PSＡＰログフォーマット情報 WHERE メッセージＮＯ = ? ORDER BY 1",
                binds("100"), TABLE);
        assertEquals(2, rows.size());
        // ORDER BY 1 puts cmAAaaaaB first, and each map is keyed by the column name as written in
        // the SELECT.
        assertEquals("cmAAaaaaB", rows.get(0).get("プログラムＩＤ"));
        assertEquals("c", rows.get(1).get("フォーマット"));

        List<Format> beans = DBAccessor.selectSqlGetBeans(conn,
                "SELECT プログラムＩＤ AS PROGRAMID, フラグ AS FLAG FROM PSＡＰログフォーマット情報 ORDER BY 1",
                null, Format.class, TABLE);
        assertEquals("cmAAaaaaB", beans.get(0).getProgramId());
        assertEquals("W", beans.get(0).getFlag());
        // The NULL stored for cmBBbbbbB's flag comes back as a null property, not as an empty
        // string.
        assertNull(beans.get(1).getFlag());
    }

    @Test
    public void closingStillClosesWhenTheRollbackFails() throws Exception {
        // The proxy forwards every call to the real connection except rollback, which throws.
        // Unwrapping InvocationTargetException makes callers see the original SQLException, as
        // they would from a real driver.
        Connection failingRollback = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("rollback")) {
                        throw new SQLException("rollback refused");
                    }
                    try {
                        return method.invoke(conn, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        assertFalse(conn.isClosed());
        DBAccessor.closeConnection(failingRollback);
        // The real connection ends up closed even though the rollback threw, so closeConnection
        // must not stop at a rollback failure.
        assertTrue(conn.isClosed());
    }

    @Test
    public void nullBindsAreWrittenIntoTheSql() throws Exception {
        try {
            // NO_TABLE does not exist, so execution fails; the words are the driver error code and
            // the table name passed in.
            DBAccessor.updateSql(conn, "UPDATE NO_TABLE SET A = ?", binds((Object) null), TABLE, false);
            fail();
        } catch (CMDBException e) {
            // with the null written as NULL no bind is left, so the error is the one without keys
            assertEquals("902", e.getMsgNo());
            assertEquals(Arrays.asList(String.valueOf(e.getErrorCode()), TABLE), e.getParamWords());
        }
    }

    @Test
    public void updateErrorsCarryTheirWords() throws Exception {
        try {
            DBAccessor.updateSql(conn, "UPDATE PSＡＰログフォーマット情報 SET フラグ = 'W' WHERE プログラムＩＤ = ?",
                    binds("none"), TABLE, true);
            fail();
        } catch (CMDBException e) {
            assertEquals("905", e.getMsgNo());
            // For 905 the words are the table name and then the bind values, here "none".
            assertEquals(Arrays.asList(TABLE, "none"), e.getParamWords());
        }
        // There are 350 'k's. The words join the bind values with commas into "k," plus the key,
        // 352 characters in all, and cut that to 300 characters followed by "…".
        String longKey = new String(new char[350]).replace('\0', 'k');
        try {
            DBAccessor.updateSql(conn, "UPDATE NO_TABLE SET A = ? WHERE B = ?", binds("k", longKey), TABLE, false);
            fail();
        } catch (CMDBException e) {
            assertEquals("903", e.getMsgNo());
            assertEquals(Arrays.asList(String.valueOf(e.getErrorCode()), TABLE,
                    ("k," + longKey).substring(0, 300) + "…"), e.getParamWords());
        }
    }

    @Test
    public void selectErrorsCarryTheirWords() throws Exception {
        try {
            // Binds 1 and "x" show up in the words as "1,x"; the table word is the name passed in,
            // NO_TABLE.
            DBAccessor.selectSql(conn, "SELECT * FROM NO_TABLE WHERE A = ? AND B = ?", binds(1, "x"), "NO_TABLE");
            fail();
        } catch (CMDBException e) {
            assertEquals("903", e.getMsgNo());
            assertEquals(Arrays.asList(String.valueOf(e.getErrorCode()), "NO_TABLE", "1,x"), e.getParamWords());
        }
        try {
            // The same missing-table failure, this time with no binds, gives 902 instead of 903.
            DBAccessor.selectSqlGetBeans(conn, "SELECT * FROM NO_TABLE", null, Format.class, "NO_TABLE");
            fail();
        } catch (CMDBException e) {
            assertEquals("902", e.getMsgNo());
        }
    }
}
