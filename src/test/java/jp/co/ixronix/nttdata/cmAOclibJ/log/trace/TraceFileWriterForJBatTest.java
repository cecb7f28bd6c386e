/*
 * Checks what TraceFileWriterForJBat writes to files in the trace folder, and that a disabled
 * writer creates no file. Each test builds a writer, calls its entry methods, destroys it and
 * reads the file back as UTF-8 lines. The timestamped start and end lines are matched by pattern
 * and the other lines exactly or by their ending. File names come from the constructor arguments,
 * with a nanoTime value keeping each run's file apart.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;

import org.junit.Test;

public class TraceFileWriterForJBatTest {

    /**
     * Pattern for the yyyy/MM/dd HH:mm:ss,SSS times that open the start and end lines.
     */
    private static final String TIMESTAMP = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3}";

    private static List<String> traceLines(String name) throws Exception {
        return Files.readAllLines(new File(TestSupport.traceFolder(), name).toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void writesTheTraceFile() throws Exception {
        String run = Long.toString(System.nanoTime());
        TestSupport.traceFolder();
        // With four arguments the file name joins the first argument, the third, '_' and the
        // second, here job20261217_ followed by run.
        TraceFileWriterForJBat trace = new TraceFileWriterForJBat("job", run, "20261217", true);
        trace.start();
        // The line number of this statement anchors every expected caller line: start is one line
        // above it and each later call one line further below. Inserting or moving any statement
        // in this block changes the expected numbers.
        int line = new Throwable().getStackTrace()[0].getLineNumber();
        trace.info("情報\n二行目");
        trace.warn("注意");
        trace.traceExecutionParams(new String[] {"a"});
        trace.end();
        trace.destroy();

        List<String> lines = traceLines("job20261217_" + run);
        assertEquals(6, lines.size());
        assertTrue(lines.get(0), lines.get(0).matches(
                TIMESTAMP + "  （TraceFileWriterForJBatTest#writesTheTraceFile：" + (line - 1) + "\\) 開始"));
        // Each entry carries its caller's line in a five-wide field. A message containing \n
        // becomes two lines with the same number.
        assertEquals(String.format("   INFO:%5d 情報", line + 1), lines.get(1));
        assertEquals(String.format("   INFO:%5d 二行目", line + 1), lines.get(2));
        assertEquals(String.format("   WARN:%5d 注意", line + 2), lines.get(3));
        assertEquals(String.format("   INFO:%5d 0番目の引数＝[a]", line + 3), lines.get(4));
        assertTrue(lines.get(5), lines.get(5).matches(
                TIMESTAMP + "  （TraceFileWriterForJBatTest#writesTheTraceFile：" + (line + 4) + "\\) 終了"));
    }

    @Test
    public void errorsCarryTheExceptionAndEveryFrame() throws Exception {
        TestSupport.traceFolder();
        String run = Long.toString(System.nanoTime());
        // With two arguments the file name is the prefix followed by 17 digits, which is why the
        // file is found by pattern below.
        TraceFileWriterForJBat trace = new TraceFileWriterForJBat("error" + run, true);
        Exception withFrames = new IllegalStateException("壊れた");
        Exception withoutFrames = new IllegalArgumentException("枠なし");
        withoutFrames.setStackTrace(new StackTraceElement[0]);
        trace.error(new String[] {"失敗", "補足"}, withFrames);
        trace.error("二度目", withoutFrames);
        trace.destroy();

        File[] files = TestSupport.traceFolder().listFiles((dir, name) -> name.matches("error" + run + "\\d{17}"));
        assertEquals(1, files.length);
        List<String> lines = traceLines(files[0].getName());
        StackTraceElement[] frames = withFrames.getStackTrace();
        // Three lines for the first error (its two texts and the exception), one line per frame,
        // then two lines for the frameless error.
        assertEquals(3 + frames.length + 2, lines.size());
        assertTrue(lines.get(0), lines.get(0).matches("   ERR :\\s*\\d+ 失敗"));
        assertTrue(lines.get(1).endsWith(" 補足"));
        assertTrue(lines.get(2).endsWith(" java.lang.IllegalStateException: 壊れた"));
        for (int i = 0; i < frames.length; i++) {
            assertTrue(lines.get(3 + i).endsWith(" " + frames[i]));
        }
        assertTrue(lines.get(3 + frames.length).endsWith(" 二度目"));
        assertTrue(lines.get(4 + frames.length).endsWith(" java.lang.IllegalArgumentException: 枠なし"));
    }

    @Test
    public void aDisabledWriterWritesNothing() {
        String run = Long.toString(System.nanoTime());
        TraceFileWriterForJBat trace = new TraceFileWriterForJBat("off", run, "20261217", false);
        trace.start();
        trace.info("書かない");
        trace.destroy();

        assertFalse(trace.isEnabled());
        // No file under the expected name exists, because the writer was disabled.
        assertFalse(new File(TestSupport.traceFolder(), "off20261217_" + run).exists());
    }
}
