/*
 * Checks how CMAOApLogWriter picks an AP log format and flag from the PSＡＰログフォーマット情報 table.
 * storeFormats fills the table once for the whole class with seven rows for message 120. Each
 * row's program column is either a fixed ID or a prefix padded with '?'. Every test then reads
 * these rows through the shared static connection. Lookups go through lookUp or getAPLogFmt, and
 * the tests compare the returned status, format, flag and message ID, plus one written log entry.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.ap;

import static jp.co.ixronix.nttdata.cmAOclibJ.TestSupport.apLogEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOFuncResult.OUT_STATUS;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class APLogFormatLookupTest {

    private static Connection conn;

    @BeforeClass
    public static void storeFormats() throws Exception {
        conn = TestSupport.openDatabase("aplogformat");
        // Columns in table order are program ID, message ID, flag and format. The flags differ
        // from row to row, so each assertion shows which row was chosen; a null flag is stored
        // through setString.
        String[][] rows = {
            {"?????????", "120", "@", "全共通 %s"},
            {"cmAB?????", "120", "W", "AB共通 %s"},
            {"cmABxy???", "120", " ", "ABxy共通 %s"},
            {"cmXY?????", "120", "W", "XY共通 %s"},
            {"cmABxyzzB", "120", null, "xyzzB固有 %s"},
            {"cmABxyQQB", "120", "L", "xyQQB固有 %s"},
            {"cmABzzzzB", "120", "@", "zzzzB固有 %s"},
        };
        PreparedStatement insert = conn.prepareStatement("INSERT INTO PSＡＰログフォーマット情報 VALUES (?, ?, ?, ?)");
        for (String[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                insert.setString(i + 1, row[i]);
            }
            insert.executeUpdate();
        }
        // One commit after all the inserts, so every row is in place before the first test reads
        // them.
        conn.commit();
    }

    @AfterClass
    public static void close() throws Exception {
        conn.close();
    }

    @Before
    public void loadMessages() {
        // The writer's message set is loaded through a static call, so it is reloaded before each
        // test whatever another test class left in place.
        CMAOApLogWriter.loadConstantMessage(new CMAOApLogWriterTest.BusinessMessages());
    }

    /**
     * Every lookup here uses message 120 and passes null as the last argument.
     */
    private static CMAOAPLogMsgResult lookUp(String programID, CMAOLogRegistType type) {
        return CMAOApLogWriter.getAPLogFmt(conn, "120", programID, type, null);
    }

    @Test
    public void writesTheFormatStoredForTheProgram() throws Exception {
        // The nanoTime suffix makes this run's entry unique in a log that keeps the entries of
        // earlier runs.
        String run = Long.toString(System.nanoTime());
        CMAOApLogWriter.setSystemID("cmABxyzzB");
        CMAOApLogWriter.writeApLog(null, conn, "120", CMAOLogRegistType.GYOMU_ORIGINAL, "db" + run);

        // The format of the exact cmABxyzzB row fills %s with the message, and the entry shows
        // flag I.
        assertTrue(apLogEntry("db" + run).endsWith(" I 120 cmABxyzzB xyzzB固有 db" + run));
    }

    @Test
    public void eachTypeTakesItsRowsAndTheLongestMatchingProgramPrefix() {
        // COMMON takes the all-'?' row, and its stored flag '@' comes back as 'E'.
        CMAOAPLogMsgResult common = lookUp("cmABxyzzB", CMAOLogRegistType.COMMON);
        assertEquals(OUT_STATUS.FUNC_STATUS_OK, common.getStatus());
        assertEquals("全共通 %s", common.getFormat());
        assertEquals("E", common.getFlag());

        // For GYOMU_COMMON, cmABxyzzB matches both cmAB????? and cmABxy???. The longer fixed part,
        // cmABxy, wins, and its blank flag comes back as 'I'. cmABzzzzB matches only cmAB????? and
        // keeps 'W'.
        CMAOAPLogMsgResult business = lookUp("cmABxyzzB", CMAOLogRegistType.GYOMU_COMMON);
        assertEquals("ABxy共通 %s", business.getFormat());
        assertEquals("I", business.getFlag());
        assertEquals("W", lookUp("cmABzzzzB", CMAOLogRegistType.GYOMU_COMMON).getFlag());

        // GYOMU_ORIGINAL takes the exact program rows; a stored 'L' comes back as a blank and '@'
        // as 'E'.
        assertEquals("xyzzB固有 %s", lookUp("cmABxyzzB", CMAOLogRegistType.GYOMU_ORIGINAL).getFormat());
        assertEquals(" ", lookUp("cmABxyQQB", CMAOLogRegistType.GYOMU_ORIGINAL).getFlag());
        assertEquals("E", lookUp("cmABzzzzB", CMAOLogRegistType.GYOMU_ORIGINAL).getFlag());
    }

    @Test
    public void aWildcardRowOfAnotherBusinessIsNotTaken() {
        // cmZZzzzzB matches no business prefix, and the all-'?' row does not serve GYOMU_COMMON,
        // so that lookup ends in FMTERR.
        assertEquals("XY共通 %s", lookUp("cmXYzzzzB", CMAOLogRegistType.GYOMU_COMMON).getFormat());
        assertEquals(OUT_STATUS.FUNC_STATUS_FMTERR, lookUp("cmZZzzzzB", CMAOLogRegistType.GYOMU_COMMON).getStatus());
    }

    @Test
    public void missingRowOrConnectionIsReported() throws Exception {
        // No row has message 921. The failure result still carries flag E, the message ID and a
        // text naming the ID and the registration type, with COMMON shown as 0 in that text.
        CMAOAPLogMsgResult noRow = CMAOApLogWriter.getAPLogFmt(conn, "921", "cmABxyzzB", CMAOLogRegistType.COMMON, null);
        assertEquals(OUT_STATUS.FUNC_STATUS_FMTERR, noRow.getStatus());
        assertEquals("E", noRow.getFlag());
        assertEquals("921", noRow.getMsgID());
        assertEquals("フォーマット取得エラー メッセージＩＤ=921 登録種別=0", noRow.getFormat());

        // Both a null connection and a closed one give DBERR in the result rather than a thrown
        // exception.
        assertEquals(OUT_STATUS.FUNC_STATUS_DBERR,
                CMAOApLogWriter.getAPLogFmt(null, "120", "cmABxyzzB", CMAOLogRegistType.COMMON, null).getStatus());
        Connection closed = TestSupport.openDatabase("aplogformatclosed");
        closed.close();
        assertEquals(OUT_STATUS.FUNC_STATUS_DBERR,
                CMAOApLogWriter.getAPLogFmt(closed, "120", "cmABxyzzB", CMAOLogRegistType.COMMON, null).getStatus());
    }
}
