/*
 * An example of cmAOclibJ in use, as a batch program uses it. The README says how to run it:
 * java -cp 'target/classes:target/dependency/*' example/Example.java example/settings.xml XML
 */
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.database.CMConnectionManager;
import jp.co.ixronix.nttdata.cmAOclibJ.database.DBAccessor;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOAPLogMsgConst;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOApLogWriter;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAODatabaseSettings;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAOThreadSettings;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAOTotalSettingBase;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAOTransferSettings;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CommonTransactionSender;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CommonTransactionSenderResultBean;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOConnectTimeoutListener;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOReadTimeoutListener;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOUnavailableListener;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOLibUtil;

/**
 * Runs one pass of a batch program against the library. It loads the process settings from the
 * file named by the first argument and sets up trace and AP logging. It then opens a managed
 * database connection, seeds the batch date and AP log format tables, commits, reads both back,
 * and writes AP log message 120. Last, it posts the second argument as a transaction and prints
 * the reply. The connection is closed whatever happens, but the end log and the shutdown of the
 * manager and trace writer run only when every step succeeds.
 */
public class Example {

    /**
     * Used as the trace file name, the AP log system ID and the key of the start and end log
     * entries.
     */
    private static final String PROGRAM_ID = "cmEXsmplB";

    /** The settings of the whole process, read from one XML properties file. */
    static class ExampleSettings extends CMAOTotalSettingBase {
        private static final long serialVersionUID = 1L;
        final CMAOThreadSettings thread;
        final CMAOTransferSettings transfer;
        final CMAODatabaseSettings database;

        /**
         * The file is read once, and the same Properties are handed to each settings object in
         * turn. Any of them can throw CMAOException, which stops the program before logging
         * starts.
         */
        ExampleSettings(String path, TraceFileWriterForJBat trace) throws CMAOException {
            Properties prop = loadProperties(path, trace);
            thread = new CMAOThreadSettings(prop, trace);
            transfer = new CMAOTransferSettings(prop, trace);
            database = new CMAODatabaseSettings(prop, trace);
        }
    }

    /** This program's AP log messages: the standard ones alone. */
    static class ExampleMessages extends CMAOAPLogMsgConst {
        @Override
        protected HashMap<String, String> getGyomuOrginalConstMsgList() {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        // Created first because reading the settings already needs a trace writer.
        TraceFileWriterForJBat trace = new TraceFileWriterForJBat(PROGRAM_ID, true);
        ExampleSettings settings = new ExampleSettings(args[0], trace);
        // Messages are loaded and the system ID is set before the start log is written.
        CMAOApLogWriter.loadConstantMessage(new ExampleMessages());
        CMAOApLogWriter.setSystemID(PROGRAM_ID);
        CMAOApLogWriter.writeStartLog(PROGRAM_ID);

        CMConnectionManager manager = CMConnectionManager.getInstance();
        // The singleton must be initialized with the database settings before any connection is
        // requested.
        manager.initialize(settings.database, trace);
        Connection conn = manager.getConnection(trace);
        try {
            // Stores today's date formatted as yyyyMMdd, the value that the batch date lookup
            // below is then asked for.
            DBAccessor.updateSql(conn, "INSERT INTO PSバッチ日付情報 (バッチ処理年月日) VALUES (?)",
                    Arrays.<Object>asList(CMAOLibUtil.getNowStr("yyyyMMdd")), "PSバッチ日付情報", true);
            // The format for message 120 holds one %s, which matches the single text argument
            // given when message 120 is written below.
            DBAccessor.updateSql(conn, "INSERT INTO PSＡＰログフォーマット情報 (プログラムＩＤ, メッセージＮＯ, フラグ, フォーマット)"
                    + " VALUES (?, ?, ?, ?)", Arrays.<Object>asList("cmEX?????", "120", " ", "トランザクション送信：%s"),
                    "PSＡＰログフォーマット情報", true);
            // Commits before the reads and the log write that follow, so they see both rows.
            manager.commit(conn, trace);

            System.out.println("batch date: " + CMAOLibUtil.getDateStr("yyyy/MM/dd",
                    CMAOLibUtil.getBatDate(conn, CMAOConst.BATDATE_TYPE.TODAY, trace)));
            System.out.println("AP log formats: " + DBAccessor.selectSql(conn,
                    "SELECT プログラムＩＤ, メッセージＮＯ, フラグ, フォーマット FROM PSＡＰログフォーマット情報 WHERE メッセージＮＯ = ?",
                    Arrays.<Object>asList("120"), "PSＡＰログフォーマット情報"));
            // The second argument serves both as the logged text and as the transaction body sent
            // below.
            CMAOApLogWriter.writeApLog(trace, conn, "120", CMAOLogRegistType.GYOMU_COMMON, args[1]);

            CommonTransactionSender sender = new CommonTransactionSender(settings.transfer);
            // The error listeners are attached before sending so that failures during the send
            // reach them.
            sender.setConnectionErrorListener(new CMAOConnectTimeoutListener());
            sender.setReadTimeoutListener(new CMAOReadTimeoutListener());
            sender.setUnavailableListener(new CMAOUnavailableListener());
            CommonTransactionSenderResultBean result = sender.sendTransaction(args[1], trace);
            System.out.println("status: " + result.getHttpStatusCode());
            System.out.print("body: " + result.getResult());
        } finally {
            // Runs even when a step fails, so the connection always goes back to the manager.
            manager.closeConnection(conn, trace);
        }
        // An exception skips this line and the shutdown calls after it.
        CMAOApLogWriter.writeNormalEndLog(PROGRAM_ID);
        manager.destroy();
        trace.destroy();
    }
}
