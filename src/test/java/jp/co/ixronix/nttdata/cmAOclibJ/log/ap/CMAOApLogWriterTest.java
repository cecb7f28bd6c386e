/*
 * Exercises CMAOApLogWriter's writes without a database: start and end logs, flags derived from
 * message IDs, exceptions with their cause and frames, and the parameter checks of the format
 * lookup. Before each test, loadMessages loads BusinessMessages and sets program ID cmTSaplgB.
 * Each test then finds its own entry through apLogEntry by a marker that carries RUN. The
 * assertions compare only the tail of each line, from the flag onward.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.ap;

import static jp.co.ixronix.nttdata.cmAOclibJ.TestSupport.apLogEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.HashMap;

import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOFuncResult.OUT_STATUS;

import org.junit.Before;
import org.junit.Test;

public class CMAOApLogWriterTest {

    /** The caller's part: the messages of one business. */
    public static class BusinessMessages extends CMAOAPLogMsgConst {
        /**
         * Maps ERR_PARAMETER to a business text with %s for the message words. The 910 case below
         * expects this text in place of the standard one.
         */
        @Override
        protected HashMap<String, String> getGyomuOrginalConstMsgList() {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ERR_PARAMETER, "業務引数エラー：%s");
            return map;
        }
    }

    /** Tells this run's entries apart from those of earlier runs in the same file. */
    private static final String RUN = Long.toString(System.nanoTime());

    @Before
    public void loadMessages() {
        CMAOApLogWriter.loadConstantMessage(new BusinessMessages());
        // cmTSaplgB is the program ID that every expected entry below contains.
        CMAOApLogWriter.setSystemID("cmTSaplgB");
    }

    @Test
    public void writesStartAndNormalEndLogs() throws Exception {
        // The start entry uses message 102 and the normal end uses 103, both with flag I. Each is
        // written as the job name, four spaces and then the status word.
        CMAOApLogWriter.writeStartLog("開始ジョブ" + RUN);
        CMAOApLogWriter.writeNormalEndLog("終了ジョブ" + RUN);

        assertTrue(apLogEntry("開始ジョブ" + RUN).endsWith(" I 102 cmTSaplgB 開始ジョブ" + RUN + "    開始"));
        assertTrue(apLogEntry("終了ジョブ" + RUN).endsWith(" I 103 cmTSaplgB 終了ジョブ" + RUN + "    正常終了"));
    }

    @Test
    public void flagComesFromTheFirstDigitAndBusinessMessagesReplaceStandardOnes() throws Exception {
        // No connection is given, so each format is found without the database. The flag follows
        // the first digit of the message ID: 9 gives E, 7 gives W and 1 gives I.
        CMAOApLogWriter.writeApLog(null, "900", CMAOLogRegistType.COMMON, "error" + RUN);
        CMAOApLogWriter.writeApLog(null, "700", CMAOLogRegistType.COMMON, "warning" + RUN);
        CMAOApLogWriter.writeApLog(null, "100", CMAOLogRegistType.COMMON, "information" + RUN);
        CMAOApLogWriter.writeApLog(null, "910", CMAOLogRegistType.COMMON, "business" + RUN);

        assertTrue(apLogEntry("error" + RUN).endsWith(" E 900 cmTSaplgB error" + RUN));
        assertTrue(apLogEntry("warning" + RUN).endsWith(" W 700 cmTSaplgB warning" + RUN));
        assertTrue(apLogEntry("information" + RUN).endsWith(" I 100 cmTSaplgB information" + RUN));
        assertTrue(apLogEntry("business" + RUN).endsWith(" E 910 cmTSaplgB 業務引数エラー：business" + RUN));
    }

    @Test
    public void exceptionsAreWrittenWithTheirCauseAndFrames() throws Exception {
        // The CMAOException carries message 911 and its words. The entry's second line is the
        // cause's toString, and the third is this test's frame written as class:method.
        CMAOApLogWriter.writeApLog(null, new CMAOException(new IOException("原因" + RUN), "911",
                CMAOLogRegistType.COMMON, "words" + RUN));
        // writeApLog4Err writes message 900 with flag E and writeApLog4Warn writes 700 with flag
        // W. Both name the exception's simple class name and then its toString.
        CMAOApLogWriter.writeApLog4Err(null, new IllegalStateException("err" + RUN));
        CMAOApLogWriter.writeApLog4Warn(null, new IllegalArgumentException("warn" + RUN));

        String[] lines = apLogEntry("words" + RUN).split("\n");
        assertTrue(lines[0].endsWith(" E 911 cmTSaplgB ファイル入出力エラー：words" + RUN));
        assertEquals("java.io.IOException: 原因" + RUN, lines[1]);
        assertEquals(getClass().getName() + ":exceptionsAreWrittenWithTheirCauseAndFrames", lines[2]);
        assertTrue(apLogEntry("err" + RUN).contains(
                " E 900 cmTSaplgB 例外(IllegalStateException) java.lang.IllegalStateException: err" + RUN));
        assertTrue(apLogEntry("warn" + RUN).contains(
                " W 700 cmTSaplgB 例外(IllegalArgumentException) java.lang.IllegalArgumentException: warn" + RUN));
    }

    @Test
    public void escapedCharactersArriveAsWritten() throws Exception {
        // A percent sign, quotes and backslashes in the words must not be read as format or escape
        // syntax; the entry must end with the message exactly as passed.
        String message = "escaped" + RUN + " 100% \"quoted\" back\\slash \\n";
        CMAOApLogWriter.writeApLog(null, "100", CMAOLogRegistType.COMMON, message);

        assertTrue(apLogEntry("escaped" + RUN).endsWith(" I 100 cmTSaplgB " + message));
    }

    @Test
    public void formatLookupRejectsBadNumbersWithoutTheDatabase() {
        // All three calls pass a null connection yet get a parameter status rather than DBERR. So
        // these checks run before any database access: a non-numeric message ID, type OTHER, and a
        // null program ID.
        assertEquals(OUT_STATUS.FUNC_STATUS_PRMERR,
                CMAOApLogWriter.getAPLogFmt(null, "abc", "cmTSaplgB", CMAOLogRegistType.COMMON, null).getStatus());
        assertEquals(OUT_STATUS.FUNC_STATUS_PRMERR,
                CMAOApLogWriter.getAPLogFmt(null, "123", "cmTSaplgB", CMAOLogRegistType.OTHER, null).getStatus());
        assertEquals(OUT_STATUS.FUNC_STATUS_ELSERR,
                CMAOApLogWriter.getAPLogFmt(null, "123", null, CMAOLogRegistType.COMMON, null).getStatus());
    }
}
