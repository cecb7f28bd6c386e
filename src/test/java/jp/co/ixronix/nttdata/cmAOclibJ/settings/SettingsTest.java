/*
 * Checks that the settings classes read their values from Properties. A whole process file is read
 * through CMAOTotalSettingBase, and CMAOTransferSettings is also built on its own to check
 * defaults and flag rules. ProcessSettings loads the file once and hands the same Properties to
 * the thread, transfer and database settings, as a process's own settings class would. A disabled
 * trace writer is passed throughout, so no trace file is made.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;

import org.junit.Test;

public class SettingsTest {

    /** The caller's part: the settings of a whole process. */
    static class ProcessSettings extends CMAOTotalSettingBase {
        private static final long serialVersionUID = 1L;
        CMAOThreadSettings thread;
        CMAOTransferSettings transfer;
        CMAODatabaseSettings database;

        ProcessSettings(String path, TraceFileWriterForJBat trace) throws CMAOException {
            // loadProperties runs first; if the file cannot be read, the constructor ends with its
            // CMAOException before any part is built.
            Properties prop = loadProperties(path, trace);
            thread = new CMAOThreadSettings(prop, trace);
            transfer = new CMAOTransferSettings(prop, trace);
            database = new CMAODatabaseSettings(prop, trace);
        }
    }

    private final TraceFileWriterForJBat trace = new TraceFileWriterForJBat("settings", false);

    @Test
    public void readsTheSettingsOfAnXmlPropertiesFile() throws Exception {
        Properties prop = new Properties();
        prop.setProperty("MULTIPLICITY", "4");
        prop.setProperty("TRANSFER_URL", "http://127.0.0.1:8080/tx");
        prop.setProperty("TRANSFER_CONN_TIMEOUT", "30");
        prop.setProperty("TRANSFER_BUSY_WAIT", "250");
        // The placeholders in this URL are expected back unchanged, so reading the settings does
        // no substitution.
        prop.setProperty("DB_URL", "jdbc:h2:tcp://##HOST##:##PORT##/mem:##SID##");
        prop.setProperty("DB_USER", "batch");
        prop.setProperty("DB_TEST_ON_BORROW", "true");
        File file = new File("target/settings-test.xml");
        OutputStream out = new FileOutputStream(file);
        // storeToXML writes the XML properties format that loadProperties reads back.
        prop.storeToXML(out, null);
        out.close();

        ProcessSettings settings = new ProcessSettings(file.getPath(), trace);

        assertEquals("4", settings.thread.getMultiplicity());
        assertEquals("http://127.0.0.1:8080/tx", settings.transfer.getUrl());
        assertEquals(30, settings.transfer.getConnectTimeoutMillisVal());
        assertEquals(250L, settings.transfer.getBusyRetryWaitMillisVal());
        // No content type was set, so this value is the default.
        assertEquals("text/xml;charset=UTF-8", settings.transfer.getContentType());
        assertEquals("jdbc:h2:tcp://##HOST##:##PORT##/mem:##SID##", settings.database.getUrl());
        assertEquals("batch", settings.database.getUser());
        assertEquals("true", settings.database.getTestOnBollow());
    }

    @Test
    public void aMissingFileGives911() {
        try {
            new ProcessSettings("target/no-such-settings.xml", trace);
            fail();
        } catch (CMAOException e) {
            // A file that cannot be read gives message ID 911.
            assertEquals("911", e.getMsgID());
        }
    }

    @Test
    public void numbersThatDoNotParseGiveTheDefaults() {
        Properties prop = new Properties();
        // Unparsable timeouts and waits fall back to -1, and retry counts to 0. The busy limits,
        // which are not set at all, take the same defaults.
        prop.setProperty("TRANSFER_READ_TIMEOUT", "abc");
        prop.setProperty("TRANSFER_CONN_WAIT", "x");
        prop.setProperty("TRANSFER_READ_RETRY", "two");
        CMAOTransferSettings transfer = new CMAOTransferSettings(prop, trace);

        assertEquals(-1, transfer.getReadTimeoutMillisVal());
        assertEquals(-1L, transfer.getConnectRetryWaitMillisVal());
        assertEquals(-1, transfer.getBusyErrLimitMinutesVal());
        assertEquals(0, transfer.getReadRetryCountsVal());
        assertEquals(0, transfer.getBusyErrLimitCountsVal());
    }

    @Test
    public void aCardChangeRequestTurnsTheCopyFlagOff() {
        Properties prop = new Properties();
        prop.setProperty("TRANSACTION_COPY_FLG", "1");
        // CARD_CHANGE_FLG 1 forces the copy flag to 0 whatever TRANSACTION_COPY_FLG says. With 0,
        // the copy flag stays as set.
        prop.setProperty("CARD_CHANGE_FLG", "1");
        assertEquals("0", new CMAOTransferSettings(prop, trace).getTransactionCopyFlg());

        prop.setProperty("CARD_CHANGE_FLG", "0");
        assertEquals("1", new CMAOTransferSettings(prop, trace).getTransactionCopyFlg());
    }
}
