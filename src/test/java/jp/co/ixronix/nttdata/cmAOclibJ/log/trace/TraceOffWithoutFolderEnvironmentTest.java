package jp.co.ixronix.nttdata.cmAOclibJ.log.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Run by the pom's second Surefire execution, with CM_TRACEJAVABAT empty. */
public class TraceOffWithoutFolderEnvironmentTest {

    @Test
    public void anEmptyFolderSettingTurnsTracingOff() {
        assertEquals("", System.getenv("CM_TRACEJAVABAT"));
        assertFalse(new TraceFileWriterForJBat("nofolder", true).isEnabled());
    }
}
