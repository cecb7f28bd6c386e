/*
 * Checks getBatDate with CM_TODAY unset: the latest PSバッチ日付情報 row is shifted by the requested
 * mode. A null or closed connection must raise CMAOException with message ID 903. The batDate
 * helper is also used by BatDateFromEnvironmentTest through a static import.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst.BATDATE_TYPE;

import org.junit.Test;

/** Without CM_TODAY: the latest date of PSバッチ日付情報. */
public class BatDateTest {

    /**
     * Passes null as the third argument and formats the result as yyyyMMdd, so tests can compare
     * plain strings.
     */
    static String batDate(Connection conn, BATDATE_TYPE mode) throws CMAOException {
        return CMAOLibUtil.getDateStr("yyyyMMdd", CMAOLibUtil.getBatDate(conn, mode, null));
    }

    @Test
    public void takesTheLatestBatchDate() throws Exception {
        Connection conn = TestSupport.openDatabase("batdate");
        conn.createStatement().executeUpdate("INSERT INTO PSバッチ日付情報 VALUES ('20261130')");
        // Two rows are stored, and TODAY must come from the later one, 20261201.
        conn.createStatement().executeUpdate("INSERT INTO PSバッチ日付情報 VALUES ('20261201')");

        assertEquals("20261201", batDate(conn, BATDATE_TYPE.TODAY));
        assertEquals("20261202", batDate(conn, BATDATE_TYPE.TOMMOROW));
        // YESTERDAY is 20261201 minus one day, which happens to equal the other stored row.
        assertEquals("20261130", batDate(conn, BATDATE_TYPE.YESTERDAY));
        conn.close();
    }

    @Test
    public void aMissingOrClosedConnectionGives903() throws Exception {
        Connection closed = TestSupport.openDatabase("batdateclosed");
        closed.close();
        // Both connections must fail before any date is read, and both with the same message ID.
        for (Connection conn : new Connection[] {null, closed}) {
            try {
                CMAOLibUtil.getBatDate(conn, BATDATE_TYPE.TODAY, null);
                fail();
            } catch (CMAOException e) {
                assertEquals("903", e.getMsgID());
            }
        }
    }
}
