package jp.co.ixronix.nttdata.cmAOclibJ.log.ap;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.ConstantManager;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOFuncResult;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOLibUtil;

/**
 * <PRE>
 * APログ出力クラス
 * </PRE>
 */
public final class CMAOApLogWriter {
    /**
     * <PRE>
     * 定数
     * </PRE>
     */
    /* APログ関連 */
    private static boolean isEnabled = true;
    /**
     * Message-number-to-format map set by loadConstantMessage. While null, every lookup in
     * getAPLogFmt ends with ELSERR.
     */
    private static HashMap<String, String> mapLogFmt = null;        // APログフォーマットのマップ
    /**
     * Each FLAG value (from the DB or from getDefaultAPLogFlg) maps to the PARAM value in the same
     * pair, which is passed after -F. The low-info flag "L" maps to a blank parameter.
     */
    private final static String APLOG_FLAG_ERR = "@";
    private final static String APLOG_PARAM_ERR = "E";
    private final static String APLOG_FLAG_WARN = "W";
    private final static String APLOG_PARAM_WARN = "W";
    private final static String APLOG_FLAG_INFO = " ";
    private final static String APLOG_PARAM_INFO = "I";
    private final static String APLOG_FLAG_INFO_LOW = "L";
    private final static String APLOG_PARAM_INFO_LOW = " ";
    private final static String APLOG_CMD_CHARSET = "UTF-8";

    /**
     * <PRE>
     * 静的エリア
     * </PRE>
     */
    private static String systemID = null;

    /**
     * <PRE>
     * コンストラクタ
     * </PRE>
     */
    private CMAOApLogWriter() {
    }

    /**
     * <PRE>
     * 定数メッセージソースのロード
     * </PRE>
     * @param constMsg : 定数メッセージ
     */
    public static void loadConstantMessage(CMAOAPLogMsgConst constMsg) {
        // Replaces the whole map reference. Later lookups see only the new map.
        mapLogFmt = constMsg.getConstMsgList();
        return;
    }

    /**
     * <PRE>
     * システムIDのセット
     * </PRE>
     * @param id : システムコード。
     */
    public static synchronized void setSystemID(String id) {
        // Sent as -P on every write, and also used as the program ID that selects DB format rows.
        systemID = id;
        return;
    }

    /**
     * <PRE>
     * APログ出力
     * </PRE>
     * @param trace : トレースログ
     * @param msgNo  : ログメッセージ番号
     * @param type : APログの種別
     * @param args : フォーマットに渡すパラメータ
     */
    public static void writeApLog(TraceFileWriterForJBat trace, String msgNo, CMAOLogRegistType type, Object... args) {
        writeApLog(trace, null, msgNo, type, args);

        return;
    }

    /**
     * <PRE>
     * APログ出力
     * </PRE>
     * @param trace : トレースログ
     * @param conn  : DBコネクション
     * @param msgNo  : ログメッセージ番号
     * @param type : APログの種別
     * @param args : フォーマットに渡すパラメータ
     */
    public static void writeApLog(TraceFileWriterForJBat trace, Connection conn,
                                                String msgNo, CMAOLogRegistType type, Object... args) {
        if (trace != null) trace.start();

        //APログフォーマット情報取得
        CMAOAPLogMsgResult msgBean = getAPLogFmt(conn, msgNo, systemID, type, trace);

        // The status is only traced. A failed lookup still writes, using whatever format and flag
        // the result holds.
        if (trace != null) trace.info(String.format("APログフォーマット取得結果 = %d", msgBean.getStatus().getCD()));

        //APログメッセージ
        String msg = msgBean.getFormat();
        if (args != null) {
            try {
                // If formatting throws (for example, a placeholder with no matching argument), the
                // unformatted template is written as is.
                msg = String.format(msg, args);
            }
            catch (Exception e) {}
        }

        //APログ出力
        writeApLog(trace, msgBean.getMsgID(), msgBean.getFlag(), msg);

        if (trace != null) trace.end();

        return;
    }

    /**
     * <PRE>
     * APログの出力（業務アプリケーション例外時)
     * </PRE>
     * @param trace : トレースログ
     * @param appException : 業務アプリケーション例外
     */
    public static void writeApLog(TraceFileWriterForJBat trace, CMAOException appException) {
        writeApLog(trace, null, appException);
        return;
    }

    /**
     * <PRE>
     * APログの出力（業務アプリケーション例外時)
     * </PRE>
     * @param trace : トレースログ
     * @param conn  : DBコネクション
     * @param appException : 業務アプリケーション例外
     */
    public static void writeApLog(TraceFileWriterForJBat trace, Connection conn, CMAOException appException) {

        if (trace != null) trace.start();

        //APログフォーマット情報取得
        CMAOAPLogMsgResult msgBean = getAPLogFmt(conn, appException.getMsgID(), systemID, appException.getRegistType(), trace);

        if (trace != null) trace.info(String.format("APログフォーマット取得結果 = %d", msgBean.getStatus().getCD()));

        //APログメッセージ
        String msg = msgBean.getFormat();
        if (appException.getParamWords() != null) {
            try {
                msg = String.format(msg, appException.getParamWords());
            }
            catch (Exception e) {}
        }

        if (appException.getCause() != null) {
            msg += CMAOConst.NL;
            // The cause's exception text and the jp.co.ixronix stack frames go on the lines after the
            // message.
            msg += getExceptionInformation((Exception)appException.getCause()).toString();
        }

        //APログ出力
        writeApLog(trace, msgBean.getMsgID(), msgBean.getFlag(), msg);

        if (trace != null) trace.end();
        return;
    }

    /**
     * <PRE>
     * APログ出力
     * </PRE>
     * @param trace : トレースログ
     * @param msgID : ログメッセージ番号
     * @param flag  : APログ識別コード
     * @param msg   : APログメッセージ
     */
    public static void writeApLog(TraceFileWriterForJBat trace, String msgID, String flag, String msg) {
        if (trace != null) trace.start();

        //APログ出力
        kickAPLogWriter(msgID, flag, msg, trace);

        if (trace != null) trace.end();
        return;
    }

    /**
     * <PRE>
     * APログの出力（例外時)。引数の例外から情報を取得しAPログを出力する。
     * </PRE>
     * @param trace : トレースログ
     * @param e : 例外
     */
    public static void writeApLog4Err(TraceFileWriterForJBat trace, Exception e) {
        if (trace != null) trace.start();

        // ERR_ANY (900) starts with 9, so a default flag is an error ("@", sent as -F E).
        writeApLog(trace, null, CMAOAPLogMsgConst.ERR_ANY, e);

        if (trace != null) trace.end();
        return;
    }

    /**
     * <PRE>
     * APログの出力（例外時)。引数の例外から情報を取得しAPログを出力する。
     * </PRE>
     * @param trace : トレースログ
     * @param e : 例外
     */
    public static void writeApLog4Warn(TraceFileWriterForJBat trace, Exception e) {
        if (trace != null) trace.start();

        // WARN_ANY (700) starts with 7, so a default flag is a warning ("W").
        writeApLog(trace, null, CMAOAPLogMsgConst.WARN_ANY, e);

        if (trace != null) trace.end();
        return;
    }

    /**
     * <PRE>
     * APログの出力（例外時)
     * </PRE>
     * @param trace : トレースログ
     * @param conn  : DBコネクション
     * @param msg : APログ番号
     * @param e : 例外
     */
    private static void writeApLog(TraceFileWriterForJBat trace, Connection conn, String msg, Exception e) {
        if (trace != null) trace.start();
        // 例外クラスの拡張パッケージ名まで出るので削除
        StringTokenizer tokenizer = new StringTokenizer(e.getClass().getName(), ".");
        // Keeps the last dot-separated token, e.g. java.io.IOException becomes IOException.
        String expClassName = null;
        while(tokenizer.hasMoreTokens()) {
            expClassName = tokenizer.nextToken();
        }
        // 例外情報
        StringBuffer errInfo = new StringBuffer("例外(" + expClassName + ")");
        errInfo.append(" " + e);
        // getExceptionInformation starts with e.toString() again, so that text appears twice.
        errInfo.append(CMAOConst.NL).append(getExceptionInformation(e));

        //APログ出力処理
        writeApLog(trace, conn , msg , CMAOLogRegistType.COMMON , errInfo);

        if (trace != null) trace.end();
        return;
    }

    /**
     * <PRE>
     * 例外情報取得
     * </PRE>
     * @param  e : 例外
     * @return 例外情報
     */
    private static StringBuffer getExceptionInformation(Exception e) {
        // 例外情報
        StringBuffer errInfo = new StringBuffer();
        errInfo.append(e.toString()).append(CMAOConst.NL);
        // エラートレースログ
        StackTraceElement[] stList = e.getStackTrace();
        // Only frames from classes under jp.co.ixronix are kept, as class:method with no line numbers.
        for(int i = 0;i < stList.length;i++){
            String classNameFull = stList[i].getClassName();
            // 自パッケージ以下のトレースログのみ表示
            if(classNameFull.startsWith(ConstantManager.PACKAGE_NAME)){
                errInfo.append(stList[i].getClassName()).append(":").append(stList[i].getMethodName()).append(CMAOConst.NL);
            }
        }
        return errInfo;
    }

    /**
     * <PRE>
     * APログファイル出力
     * </PRE>
     * @param aplogMsgID : ログ番号
     * @param aplogFlag    : APログ識別子
     * @param aplogMsg   : APログメッセージ
     * @param trace       : トレースログ
     */
    private static void kickAPLogWriter(String aplogMsgID, String aplogFlag, String aplogMsg, TraceFileWriterForJBat trace) {
        if (trace != null) {
            trace.start();
            trace.info("APログ出力：[" + aplogMsgID + "]" + aplogMsg);
        }

        // Once a launch has failed, every later call returns here for the rest of the process.
        if (isEnabled == false) {
            return;
        }

        // コマンドライン作成
        List<String> cmd = new ArrayList<String>();
        String exePath = CMAOLibUtil.getEnvironmentVariable("CM_APBIN");

        // With CM_APBIN unset the bare command name is used. Otherwise a directory delimiter is
        // added if missing, e.g. /opt/bin becomes /opt/bin/cmABplodB.
        if (CMAOLibUtil.isEmpty(exePath)) {
            exePath = "";
        }
        else if (exePath.substring(exePath.length() - 1).equals(CMAOConst.DIR_DELIMITER) == false) {
            exePath += CMAOConst.DIR_DELIMITER;
        }
        exePath += "cmABplodB";
        exePath.replace("\\", "\\\\");
        cmd.add(exePath);
        cmd.add("cmABaplwB");
        cmd.add("-I" + aplogMsgID);
        cmd.add("-F" + aplogFlag);
        cmd.add("-P" + CMAOApLogWriter.systemID);
        // コマンド実行
        ProcessBuilder pb = new ProcessBuilder(cmd);
        try {
            Process p = pb.start();
            // The message goes through standard input, not the argument list. The child is not
            // waited for; closing the writer ends its input.
            OutputStreamWriter writer = new OutputStreamWriter(p.getOutputStream(), APLOG_CMD_CHARSET);
            // エスケープしたメッセージを標準入力へ書き込み
            writer.write(escapeForUnixCommand(aplogMsg, trace));

            try {
                writer.close();
            }
            catch (IOException e) {
                ;
            }
        }
        catch (IOException e) {
            // Disables all further AP log output, not just this message.
            isEnabled = false;

            if (trace != null) trace.error("APログ出力に失敗しました。", e);
        }

        if (trace != null) trace.end();
    }

    /**
     * <PRE>
     * ログファイル出力する文字列をエスケープする。
     * </PRE>
     * @param command : 文字列
     * @param trace : トレースログ
     * @return オリジナル文字列をエスケープした文字列
     */
    private static String escapeForUnixCommand(String command, TraceFileWriterForJBat trace) {
        if (command == null) {
            return "";
        }

        if (trace != null) trace.start();

        // 変換
        String escaped = command.replace("\\", "\\\\").replace("\"", "\\\"").replace("%", "%%");

        if (trace != null) trace.end();
        return escaped;
    }

    /**
     * <PRE>
     * メッセージIDにより、デフォルトログの書式フラグを取得する。
     * </PRE>
     * @param msgID : メッセージID
     * @return デフォルトのAPログ書式フラグ（"W" or " " or "@"）
     */
    private static String getDefaultAPLogFlg(String msgID) {
        String flg = "";

        //コメントフラグセット
        if (msgID.charAt(0) == '9') {
            flg = APLOG_FLAG_ERR;           //エラー
        }
        else if (msgID.charAt(0) == '7') {
            flg = APLOG_FLAG_WARN;           //ワーニング
        }
        else {
            flg = APLOG_FLAG_INFO;        //インフォメーション
        }

        return flg;
    }

    /**
     * <PRE>
     * APログメッセージ情報の読み込む
     * </PRE>
     * @param  conn : DBコネクション
     * @param  msgID : ログメッセージID
     * @param  programID : 出力ログがどのプログラムのものかを識別するプログラムID
     * @param  type : APログの種別
     * @param  trace : トレースログ
     * @return APログ取得結果
     */
    public static CMAOAPLogMsgResult getAPLogFmt(Connection conn, String msgID, String programID , CMAOLogRegistType type, TraceFileWriterForJBat trace) {
        if (trace != null) trace.start();

        String svPgID = "";
        String svMsgID = "";
        String svFlg = "";
        String svFmt = "";
        String cmMsgID = "";
        String cmFlg = "";
        String cmFmt = "";
        String wFlg = "";
        String wFmt = "";
        String tbl = "";
        //メッセージIDが数値として解釈できるかを確認
        try {
            // Null, empty or non-numeric IDs throw here and return PRMERR. This also guarantees
            // charAt(0) in getDefaultAPLogFlg has a character.
            Integer.parseInt(msgID);
        }
        catch (NumberFormatException e) {
            if (trace != null) {
                trace.warn("メッセージIDが数値ではない：" + msgID);
                trace.end();
            }

            return new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_PRMERR);
        }
        // OTHER never reaches the DB. A loaded map must hold the ID, or the result is PRMERR.
        if (type == CMAOLogRegistType.OTHER) {
        //その他タイプでマップにメッセージがない場合
            if (mapLogFmt != null && !mapLogFmt.containsKey(msgID))
            {
                if (trace != null) {
                    trace.warn("パラメータ不正:" + msgID);
                    trace.end();
                }

                return new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_PRMERR);
            }
        }
        if (mapLogFmt == null) {
        //APログフォーマットマップが読み込まれていない

            if (trace != null) {
                trace.warn("メッセージマップがロードされていない");
                trace.end();
            }

            return new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_ELSERR);
        }
        // DB rows are matched against programID, so without it a missing ID cannot be resolved.
        if (!mapLogFmt.containsKey(msgID) && CMAOLibUtil.isEmpty(programID)) {
        //APログフォーマットマップにメッセージ番号のフォーマットなくパラメータ不正(プログラムIDがない)

            if (trace != null) {
                trace.warn("プログラム名が入っていない");
                trace.end();
            }

            return new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_ELSERR);
        }

        if (!mapLogFmt.containsKey(msgID)) {
            // A null connection short-circuits, so isClosed() is never called on null. A failing
            // isClosed() counts as closed.
            boolean isClosed = (conn == null);
            try {
                isClosed = (isClosed || conn.isClosed());
            }
            catch (SQLException se) {
                isClosed = true;
            }

            //APログフォーマットマップにメッセージ番号のフォーマットないDBからデータ取得パターン(DB接続されていない)
            if (isClosed) {
                if (trace != null) {
                    trace.warn("DB接続されていない");
                    trace.end();
                }

                return new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_DBERR);
            }
        }

        if (!mapLogFmt.containsKey(msgID)) {
            // COMMON keeps only rows whose ID is nine '?'. GYOMU_COMMON keeps other rows
            // containing '?' or shorter than 9. GYOMU_ORIGINAL keeps rows without '?'.
            String where = "";

            //選択番号別処理

            //パターン０：指定メッセージ情報のみ抜き出し
            if (type == CMAOLogRegistType.COMMON) {
                where = " and プログラムＩＤ = '?????????' ";
            }
            else if (type == CMAOLogRegistType.GYOMU_COMMON) {
                where = " and プログラムＩＤ != '?????????' and (プログラムＩＤ like '%?%' or length(プログラムＩＤ) < 9) ";
            }
            else if (type == CMAOLogRegistType.GYOMU_ORIGINAL) {
                where = " and プログラムＩＤ not like '%?%'";
            }

            tbl = "PSＡＰログフォーマット情報";

            // msgID is embedded directly; it has already passed parseInt above.
            String sql = String.format("select rtrim(プログラムＩＤ) AS PGID,"
                                + " メッセージＮＯ AS MSGNO,"
                                + " nvl(フラグ, ' ') AS FLG,"
                                + " rtrim(nvl(フォーマット, ' ')) AS FMT"
                                + " from %s"
                                + " where メッセージＮＯ = '%s' %s ", tbl, msgID, where);

            Statement statement = null;
            ResultSet rset = null;
            String rsetPgID ;
            String rsetMsgNo ;
            String rsetFlg ;
            String rsetFmt ;

            try {
                statement = conn.createStatement();
                rset = statement.executeQuery(sql);
                int i ;
                boolean isEqual ;

                //MSGNO単位ループ
                while (rset.next()) {
                    rsetPgID = rset.getString("PGID");
                    rsetMsgNo = rset.getString("MSGNO");
                    rsetFlg = rset.getString("FLG");
                    rsetFmt = rset.getString("FMT");

                    // A row ID that is a prefix of programID matches. The longest one wins, e.g.
                    // for cmABxyzB, cmABxy beats cmAB.
                    if (programID.length() >= rsetPgID.length() && programID.substring(0, rsetPgID.length()).equals(rsetPgID)) {
                        // プログラムＩＤの一致ケース　[完全一致 or 前方一致]
                        if (svPgID.length() < rsetPgID.length()) {
                            svPgID = rsetPgID;
                            svMsgID = rsetMsgNo;
                            svFlg = rsetFlg;
                            svFmt = rsetFmt;
                        }
                    }
                    else if (rsetPgID.indexOf("?") >= 0) {
                        // プログラムＩＤに？マークあり
                        String wkCmp = rsetPgID.replace("?", "");
                        if (wkCmp.length() == 0) {
                            // プログラムＩＤが？のみの場合
                            cmMsgID = rsetMsgNo;
                            cmFlg = rsetFlg;
                            cmFmt = rsetFmt;
                        }
                        else {
                            isEqual = false;

                            // isEqual turns true on a matching leading character and false again on
                            // any later mismatch. Positions beyond programID's length are skipped.
                            for (i = 0; i < wkCmp.length(); i++) {
                                if (programID.length() > i) {
                                    if (programID.substring(i, i + 1).equals(wkCmp.substring(i, i + 1)) == true) {
                                        isEqual = true;
                                    }
                                    else {
                                        isEqual = false;
                                        break;
                                    }
                                }
                            }

                            if (isEqual == true) {
                                if (svPgID.length() < wkCmp.length()) {
                                    svPgID = wkCmp;
                                    svMsgID = rsetMsgNo;
                                    svFlg = rsetFlg;
                                    svFmt = rsetFmt;
                                }
                            }
                        }
                    }
                }
            }
            catch (SQLException se) {
                // The finally block still closes the result set and statement before this result
                // is returned.
                return new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_DBERR);
            }
            finally {
                try {
                    if (rset != null) {
                        rset.close();
                    }

                    if (statement != null) {
                        statement.close();
                    }
                }
                catch (SQLException e) {;}
            }
            // With no match at all, the result carries the -F parameter of the default flag by
            // first digit, the ID, and a text naming the ID and the registration type number.
            if ((CMAOLibUtil.isEmpty(svMsgID)) && (CMAOLibUtil.isEmpty(cmMsgID))) {
                CMAOAPLogMsgResult result = new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_FMTERR);
                result.setFlag(convertFlgToParam(getDefaultAPLogFlg(msgID)));
                result.setMsgID(msgID);
                result.setFormat(String.format("フォーマット取得エラー メッセージＩＤ=%s 登録種別=%d", msgID, type.getID()));
                return result;
            }

            // A program-specific row takes precedence over the all-'?' fallback.
            if (svMsgID.length() > 0) {
                wFlg = svFlg;
                wFmt = svFmt;
            }
            else if (cmMsgID.length() > 0) {
                wFlg = cmFlg;
                wFmt = cmFmt;
            }
        }
        else {
            // Map hits never use a DB flag. The flag comes only from the ID's first digit.
            wFmt = mapLogFmt.get(msgID);
            wFlg = getDefaultAPLogFlg(msgID);
        }

        // フラグを再マッピング
        CMAOAPLogMsgResult result = new CMAOAPLogMsgResult(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_OK);
        result.setFormat(wFmt);
        // Converts the stored flag to the -F parameter. Unknown flags become "".
        result.setFlag(convertFlgToParam(wFlg));
        result.setMsgID(msgID);
        result.setProgramID(programID);
        result.setOK(true);
        return result;
    }

    /**
     * <PRE>
     * APログフラグフォーマットを、「APログコマンドフォーマット」にマッピング
     * </PRE>
     * @param flg : フラグ
     * @return -F時のパラメータ
     */
    private static String convertFlgToParam(String flg) {
        if (APLOG_FLAG_ERR.equals(flg)) {
            return APLOG_PARAM_ERR;
        }
        else if (APLOG_FLAG_WARN.equals(flg)) {
            return APLOG_PARAM_WARN;
        }
        else if (APLOG_FLAG_INFO.equals(flg)) {
            return APLOG_PARAM_INFO;
        }
        else if (APLOG_FLAG_INFO_LOW.equals(flg)) {
            return APLOG_PARAM_INFO_LOW;
        }

        // Any unrecognized flag, including null, yields an empty -F value.
        return "";
    }

    /**
     * <PRE>
     * 開始ログの書き込み
     * </PRE>
     * @param systemName : システム名
     */
    public static void writeStartLog(String systemName) {
        // INFO_START with no connection, so its format must be in the loaded map or the lookup
        // fails.
        writeApLog(null, CMAOAPLogMsgConst.INFO_START, CMAOLogRegistType.COMMON , systemName);
    }

    /**
     * <PRE>
     * 終了ログの書き込み
     * </PRE>
     * @param systemName : システム名
     */
    public static void writeNormalEndLog(String systemName) {
        // INFO_NORMAL_FINISHED has the same constraint as the start log: it must be in the loaded
        // map.
        writeApLog(null, CMAOAPLogMsgConst.INFO_NORMAL_FINISHED, CMAOLogRegistType.COMMON , systemName);
    }
}
