/*
 * Checks that when CM_TODAY is set, getBatDate derives every mode from that variable rather than
 * from PSバッチ日付情報.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.util;

import static jp.co.ixronix.nttdata.cmAOclibJ.util.BatDateTest.batDate;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst.BATDATE_TYPE;

import org.junit.Test;

/** Run by the pom's second Surefire execution, with CM_TODAY=20261217. */
public class BatDateFromEnvironmentTest {

    @Test
    public void takesTheDateOfCmToday() throws Exception {
        Connection conn = TestSupport.openDatabase("batdateenvironment");
        // The table is not left empty, so these results show that the variable takes precedence
        // over the stored 20261130.
        conn.createStatement().executeUpdate("INSERT INTO PSバッチ日付情報 VALUES ('20261130')");

        // TODAY, TOMMOROW and YESTERDAY are 20261217 shifted by 0, +1 and -1 days.
        assertEquals("20261217", batDate(conn, BATDATE_TYPE.TODAY));
        assertEquals("20261218", batDate(conn, BATDATE_TYPE.TOMMOROW));
        assertEquals("20261216", batDate(conn, BATDATE_TYPE.YESTERDAY));
        conn.close();
    }
}
