package jp.co.ixronix.nttdata.cmAOclibJ.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.ConstantManager;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOAPLogMsgConst;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;

/**
 * 
 * <br>
 * 
 * CMAO Libユーティリティ
 *
 */
public final class CMAOLibUtil {
    /**
     * Only static helpers; instances are not allowed.
     */
    private CMAOLibUtil() {
    }

    /**
     * <p>
     * 環境変数を取得します。
     * </p>
     * 
     * @param varName 環境変数
     * @return 環境変数値
     */
    public static String getEnvironmentVariable(String varName) {
        return System.getenv(varName);
    }

    /**
     * <p>
     * 文字列が Null/空文字か否かを判定します。
     * </p>
     * 
     * @param target 対象文字列
     * @return true: Null/空文字, false: 値あり
     */
    public static boolean isEmpty(String target) {
        return isEmpty(target, false);
    }

    /**
     * <p>
     * 文字列が Null/空文字か否かを判定します。（前後の空白を除いて判定可能）
     * </p>
     * 
     * @param target 対象文字列
     * @param ignoreSpace 前後の空白を除いて判定するか否か
     * @return true: Null/空文字, false: 値あり
     */
    public static boolean isEmpty(String target, boolean ignoreSpace) {
        if (target == null) {
            return true;
        }

        if (ignoreSpace) {
            target = target.trim();
        }

        if (target.length() == 0) {
            return true;
        }

        return false;
    }

    /**
     * <p>
     * 文字列が Null/空文字でないか否かを判定します。
     * </p>
     * 
     * @param target 対象文字列
     * @return true: 値あり, false: Null/空文字
     */
    public static boolean isNotEmpty(String target) {
        return !isEmpty(target);
    }
    
    /**
     * <p>
     * 文字列が Null/空文字でないか否かを判定します。（前後の空白を除いて判定可能）
     * </p>
     * 
     * @param target 対象文字列
     * @param ignoreSpace 前後の空白を除いて判定するか否か
     * @return true: 値あり, false: Null/空文字
     */
    public static boolean isNotEmpty(String target, boolean ignoreSpace) {
        return !isEmpty(target, ignoreSpace);
    }

    /**
     * <p>
     * 文字列が数値か否かを判定します。
     * </p>
     * 
     * @param target 対象文字列
     * @return true: 数値である、false: 数値でない
     */

    public static boolean isNumeric(String target) {
        if (isEmpty(target, true)) {
            return false;
        }

        // The pattern allows an optional sign and needs a digit before any decimal point. It
        // accepts "-1" and "1." and rejects ".5", exponents and surrounding spaces, since only the
        // empty check trims.
        Pattern pattern = Pattern.compile("^[-\\+]?([0-9]*)?[0-9](\\.[0-9]*)?$");
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * <p>
     * 文字列を先頭からみて Null/空文字でないものを返します。
     * </p>
     * 
     * @param exprList 文字列（可変長引数）
     * @return 文字列
     */
    public static String coalesce(String... exprList) {
        for (String expr : exprList) {
            // Blank strings count as values here because no trimming is done. When every argument
            // is null or empty, the result is null.
            if (isNotEmpty(expr)) {
                return expr;
            }
        }
        return null;
    }

    /**
     * <p>
     * 文字列を切取り、返します。
     * </p>
     * 
     * @param target 対象文字列
     * @param beginIndex 切取り開始位置
     * @param length 切取り文字数
     * @return 切取り後文字列
     */
    public static String substr(String target, int beginIndex, int length) {
        // The third argument is a count, not an end index: ("ABCDEF", 2, 3) gives "CDE".
        return target.substring(beginIndex, beginIndex + length);
    }

    /**
     * <p>
     * Dateより文字列に変換します。
     * </p>
     * 
     * @param format 日付フォーマット
     * @param date 日付
     * @return 日付文字列
     */
    public static String getDateStr(String format, Date date) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(date);
    }

    /**
     * <p>
     * 文字列より日付に変換します。
     * </p>
     * 
     * @param format 日付フォーマット
     * @param date 日付文字列
     * @return 日付（変換できない場合はnull）
     */
    public static Date getDate(String format, String date) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        try {
            // Parsing starts at the beginning and may stop before the end, so trailing text after
            // a valid date is ignored.
            return fmt.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * <p>
     * Dateに日数加算します。
     * </p>
     * 
     * @param date 対象日付
     * @param amount 加算日数
     * @return 計算されたDate型
     */
    public static Date addDate(Date date,  int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // A negative amount subtracts days, and month and year boundaries roll over in the default
        // time zone.
        cal.add(Calendar.DATE, amount);
        return cal.getTime();
    }

    /**
     * <p>
     * 現在日付を文字列で取得します。
     * </p>
     * 
     * @param formatString フォーマット文字列
     * @return String 日付文字列
     */
    public static String getNowStr(String formatString) {
        return new SimpleDateFormat(formatString).format(new Date());
    }

    /**
     * <p>
     * 文字列を指定回数繰り返した文字列を返します。
     * </p>
     * 
     * @param charStr 文字列
     * @param amount　回数
     * @return String 文字列
     */
    public static String fill(String charStr, int amount) {
        StringBuffer buf = new StringBuffer();

        // パラメータ分文字列を繰り返します。
        for (int i = 0; i < amount; i++) {
            buf.append(charStr);
        }
        return buf.toString();
    }

    /**
     * <p>
     * バッチ日付を取得します。
     * </p>
     * 
     * @param con Connection
     * @param mode 取得種別
     * @param trace TraceFileWriterForJBat
     * @return Date バッチ日付
     * @throws CMAOException 例外
     */
    public static Date getBatDate(Connection con, CMAOConst.BATDATE_TYPE mode, TraceFileWriterForJBat trace)
            throws CMAOException {
        // Start トレース開始
        if (trace != null) {
            trace.start();
        }

        // DBコネクションチェック
        if (con == null) {
            if (trace != null) {
                trace.warn("DBコネクションがありません。");
            }
            throw new CMAOException(CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "getBatDate", Integer.valueOf(0),
                    Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_PRMERR.getCD()));
        }
        try {
            if (con.isClosed()) {
                if (trace != null) {
                    trace.warn("DBコネクションが閉じられています。");
                }
                // This CMAOException is not a SQLException, so it passes through the catch below
                // unchanged.
                throw new CMAOException(CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "getBatDate", Integer.valueOf(0),
                        Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_DBERR.getCD()));
            }
        } catch (SQLException e) {
            // Nop
        }

        // 環境変数：CM_TODAY の存在チェック
        String envDate = getEnvironmentToday(trace);

        // 日付オプション
        String incrementDate = "";

        // 取得種別が翌日の場合は加算、前日の場合は減算する
        if (mode == CMAOConst.BATDATE_TYPE.TOMMOROW) {
            incrementDate = " + 1";
        } else if (mode == CMAOConst.BATDATE_TYPE.YESTERDAY) {
            incrementDate = " - 1";
        }

        // ＳＱＬバッファ
        StringBuffer sqlBuf = new StringBuffer();

        //環境変数：CM_TODAYの存在有無で対象のテーブル変更
        String paramStr;
        String tblName;
        // Without a valid CM_TODAY, the latest date in the table is used. MAX without GROUP BY
        // always returns one row, and an empty table yields NULL, so the method returns null.
        if (envDate == null) {
            paramStr = "MAX(バッチ処理年月日)";
            tblName = "PSバッチ日付情報";
        } else {
            // The value is spliced into the SQL text. It is only non-null after
            // getEnvironmentToday accepted it as 8 characters that parse as yyyyMMdd.
            paramStr = "'" + envDate + "'";
            tblName = "DUAL";
        }
        // ＳＱＬ文字列生成
        sqlBuf.append("SELECT TO_DATE(").append(paramStr).append(", 'YYYYMMDD')")
                .append(incrementDate).append("  AS COL1")
                .append(" FROM ").append(tblName);

        // SQL文
        if (trace != null) {
            trace.info(sqlBuf.toString());
        }

        Statement sts = null;
        ResultSet rset = null;

        try {
            // ステートメント作成
            sts = con.createStatement();
            // SQL実行
            rset = sts.executeQuery(sqlBuf.toString());

            rset.next();

            return rset.getDate("COL1");
        } catch (SQLException e) {
            if (trace != null) {
                trace.error("バッチ処理年月日取得でエラー", e);
            }
            
            throw new CMAOException(e, CMAOAPLogMsgConst.ERR_SQL, CMAOLogRegistType.COMMON, "SELECT", Integer.valueOf(e.getErrorCode()),
                    tblName, "a"); 
        } finally {
            // End トレース終了
            if (trace != null) {
                trace.end();
            }

            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (sts != null) {
                    sts.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * <p>
     * 環境変数：CM_TODAY の存在チェックをします。
     * </p>
     * 
     * @param trace TraceFileWriterForJBat
     * @return String 環境変数値
     */
    private static String getEnvironmentToday(TraceFileWriterForJBat trace) {
        // Start トレース開始
        if (trace != null) {
            trace.start();
        }

        // 環境変数 CM_TODAY
        String envToday = System.getenv("CM_TODAY");

        // バッチ用日付環境変数チェック
        if (CMAOLibUtil.isEmpty(envToday)) {
            if (trace != null) {
                trace.end();
            }
            return null;
        }

        // 環境変数：CM_TODAY の長さが８バイトでない場合は無効とする
        if (envToday.length() != 8) {
            if (trace != null) {
                trace.end();
            }
            return null;
        }

        // 環境変数：CM_TODAY の日付形式チェック
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        try {
            fmt.parse(envToday);
        } catch (ParseException e) {
            return null;
        } finally {
            // End トレース終了
            if (trace != null) {
                trace.end();
            }
        }

        return envToday;
    }

    /**
     * <p>
     * 指定した文字書式で数値を文字列にフォーマットする。
     * </p>
     * 
     * @param format 出力フォーマット（例：000000000,00 ）
     * @param num 文字列にフォーマットする数値
     * @return String フォーマットの文字列
     */
    public static String formatNumber(String format, long num) {
        // フォーマット
        DecimalFormat formatter = new DecimalFormat(format);
        return formatter.format(num);
    }

    /**
     * <p>
     * Null/空文字の場合は空文字に変換します。
     * </p>
     * 
     * @param str 対象文字列
     * @return String 変換文字列
     */
    public static String nullToEmpty(String str) {
        if (isEmpty(str)) {
            return "";
        } 
        
        return str;
    }

    /**
     * <p>
     * 文字列が空文字/null文字/0且つ空文字/0が1桁以上連結している場合は
     * 有効ではない、と判断します。
     * つまり有効な文字の場合はtrueを返します。
     * </p>
     * 
     * @param param 対象文字列
     * @return true: 有効文字列、 false:null文字/空文字/0文字
     * 
     */
    public static boolean isMsgNotEmpty(String param) {
        // Only runs of "0" are rejected: "000" gives false, but " " and "0 " give true.
        if (isNotEmpty(param)) {
            Pattern pattern = Pattern.compile("[0]+");
            Matcher matcher = pattern.matcher(param);
            if (matcher.matches()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * <p>
     * stringのBigDecimal化
     * <br>
     *  null及び、空文字列にはゼロを設定
     * </p>
     * 
     * @param 文字型
     * @return BigDecimal型
     * @throws CMAOException 例外
     */
    public static BigDecimal string2BigDecimal(String target) throws CMAOException {

        BigDecimal returnVal = null;
        
        // Only null and "" map to zero. A blank string trims to "" and fails isNumeric, so it
        // throws CMAOException.
        if (target == null || "".equals(target)) {
            returnVal = new BigDecimal(0);
        }else{            
            target = target.trim();
            
            try {
                
                if (isNumeric(target)) {
                    returnVal = new BigDecimal(target);
                }else{
                    throw new NumberFormatException();
                }
                return returnVal;
                
            } catch (NumberFormatException e) {
                throw new CMAOException(CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "string2BigDecimal", Integer.valueOf(0),
                        Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_PRMERR.getCD()));
            }
        }
        
        return returnVal;
    }
    
    /**
     * <p>
     * 数値の文字列化
     * </p>
     * 
     * @param 数値型
     * @return 文字型
     */
    public static String numberToString(BigDecimal number) {

        String returnVal = null;
        
        if (number == null ) {
            returnVal = "0";
        }else{
            returnVal = number.toString();
        }
        return returnVal;
    }
    
    /**
     * <p>
     * ゼロ抑制
     * </p>
     * 
     * @param 文字型
     * @return 文字型
     */
    public static String zeroSuppress(String target)  {

        BigDecimal returnVal = null;
        
        try {
            // Leading zeros are dropped but the scale is kept: "007" gives "7" and "00.50" gives
            // "0.50". Null or non-numeric input comes back unchanged.
            returnVal = new BigDecimal(target);
        } catch (Exception e) {
            return target;
        }
        
        return returnVal.toString();
    }
    
    /**
     * <p>
     * ゼロパディング(右寄せ)
     * </p>
     * 
     * @param num 対象数値文字列
     * @param digit ゼロ埋め桁数
     * @return ゼロパディング後数値文字列
     */
    public static String zeroPadding(String num, int digit) {
        return zeroPadding(num, digit, true);
    }
    
    /**
     * <p>
     * ゼロパディング(右寄せ・左寄せ)
     * </p>
     * 
     * @param num 対象数値文字列
     * @param digit ゼロ埋め桁数
     * @param leftFlag true: 右寄せ false: 左寄せ
     * @return ゼロパディング後数値文字列
     */
    public static String zeroPadding(String num, int digit, boolean leftFlag) {
        // A digit count of zero or less returns the input as is, even when it is null.
        if (digit <= 0) {
            return num;
        }
        
        // Null or empty input gives digit zeros, e.g. 3 gives "000".
        if (num == null || "".equals(num)) {
            return String.format("%0" + digit + "d", 0);
        }
        
        StringBuffer sb = new StringBuffer();
        
        // Input already digit long or longer is returned untruncated. ("42", 5, true) gives
        // "00042"; with false it gives "42000".
        if (num.length() < digit) {
            if (!leftFlag) {
                sb.append(num);
            }
            
            for (int i = 0; i < digit - num.length(); i++) {
                sb.append("0");
            }
            
            if (leftFlag) {
                sb.append(num);
            }
            
            return sb.toString();
        } 
        
        return num;
    }
    
    /**
     * <p>
     * 会員番号より整数ＰＩＤ番を算出する。
     * </p>
     * 
     * @param String kaiinNo 会員番号
     * @return String 整数PID番
     */
    public static String getKaiinNoFixed(String kaiinNo) {
        // 入力値
        String kaiinNoFixed = kaiinNo;
        // 会員番号桁数
        int len = 0;

        if (isNotEmpty(kaiinNoFixed)) {
            len = kaiinNo.length();
        }

        // Every rewrite below yields a 17-character number, except the 17-digit "002" case, which
        // yields 15. Null or empty input has length 0 and is returned unchanged.
        switch (len) {
        // 13桁
        case 13:
            // A 13-digit number starting 271 or 273 becomes 17 digits with the 9881 prefix. Other
            // 13-digit numbers pass through unchanged.
            if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_271)) {
                // "271"で始まる場合
                kaiinNoFixed = ConstantManager.KAIIN_NO_STARTWITH_9881 + kaiinNo;
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_273)) {
                // "273"で始まる場合
                kaiinNoFixed = ConstantManager.KAIIN_NO_STARTWITH_9881 + kaiinNo;
            }
            break;

        // 16桁
        case 16:
            // The check digit is computed over the 12 digits after the 9881 prefix and appended,
            // giving 17 digits.
            if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_9881)) {
                // "9881"で始まる場合
                // CDV計算
                String cdv = getPidCDV12(kaiinNo.substring(4));
                kaiinNoFixed = kaiinNo + cdv;
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_000271)) {
                // "000271"で始まる場合
                kaiinNoFixed = ConstantManager.KAIIN_NO_STARTWITH_9881 + kaiinNo.substring(3);
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_000273)) {
                // "000273"で始まる場合
                kaiinNoFixed = ConstantManager.KAIIN_NO_STARTWITH_9881 + kaiinNo.substring(3);
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_0002)) {
                // "0002"で始まる場合
                kaiinNoFixed = kaiinNo.substring(3);
            }
            break;

        // 17桁
        case 17:
            if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_0000271)) {
                // "0000271"で始まる場合
                kaiinNoFixed = ConstantManager.KAIIN_NO_STARTWITH_9881 + kaiinNo.substring(4);
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_0000273)) {
                // "0000273"で始まる場合
                kaiinNoFixed = ConstantManager.KAIIN_NO_STARTWITH_9881 + kaiinNo.substring(4);
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_00002)) {
                // "00002"で始まる場合
                kaiinNoFixed = kaiinNo.substring(4);
            } else if (kaiinNoFixed.startsWith(ConstantManager.KAIIN_NO_STARTWITH_002)) {
                // "002"で始まる場合
                kaiinNoFixed = kaiinNo.substring(2);
            }
            break;

        // その他の場合は補正しない
        default:
            break;
        }

        return kaiinNoFixed;
    }

    /**
     * <p>
     * 12桁のCDVを計算する。
     * </p>
     * 
     * @param String kaiinNo 会員番号
     * @return String CDV
     */
    public static String getPidCDV12(String kaiinNo) {
        int odd = 0; // 奇数桁の合計
        int even = 0; // 偶数桁の合計

        // 桁数分ループ
        for (int i = 0; i < kaiinNo.length(); i++) {
            String character = kaiinNo.substring(i, i + 1);

            if (i % 2 == 0) {
                // Ｘ(i) × 1
                odd += Integer.parseInt(character);
            } else {
                // 　Ｘ(i)× 3
                even += Integer.parseInt(character);
            }
        }

        // チェックデジット算出
        int cdvInt = 10 - (even * 3 + odd) % 10;
        if (cdvInt == 10) {
            cdvInt = 0;
        }
        return String.valueOf(cdvInt);
    }
}
