/*
 * Holds the library's message numbers as string constants. Exceptions and log entries are built
 * with these numbers, and the database code passes them into CMAOException and CMDBException and
 * compares them with equals, so the text of a value is what gets matched, not the field. The
 * numbers fall into bands by first digit: 1xx for information, 7xx for warnings, business errors
 * and application log entries, and 9xx for database and exception errors. Each number here is
 * distinct, so a message number maps back to exactly one constant, and a new constant must keep
 * that.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.constant;

/**
 * メッセージＩＤの定数を管理するクラスです。
 * <pre>
 * 本クラスでは、メッセージＩＤの定数を管理します。
 * </pre>
 */
public final class MessageNoManager {

    /** インフォメッセージ：通常。 */
    public static final String INFO_GENERAL = "101";
    /** インフォメッセージ：コントローラデータのポイントチェック結果用。 */
    public static final String INFO_POINT_CHECK = "130";
    /** 警告メッセージ：通常。 */
    public static final String WARN_GENERAL = "701";
    /** DBエラーメッセージ：データベースコネクションが確立できない。 */
    public static final String DB_ERR_CONNECT = "901";
    /** DBエラーメッセージ：テーブルアクセス時にデータベースエラー。 */
    public static final String DB_ERR_STAT_TBL = "902";
    /** DBエラーメッセージ：テーブルのキーID指定でデータベースエラー。 */
    public static final String DB_ERR_STAT_TBL_KEY = "903";
    /** DBエラーメッセージ：テーブルアクセス時にデータベースエラー。回復可能か不可能かが指定可能。 */
    public static final String DB_ERR_STAT_TBL_KEY_GENERAL = "904";
    /** DBエラーメッセージ：テーブルアクセス時にレコードが存在しない。 */
    public static final String DB_ERR_NOT_FOUND = "905";
    /** DBエラーメッセージ：テーブルデータの書式異常が発生する。 */
    public static final String DB_ERR_FORMAT = "909";
    /** エラーメッセージ：コントローラデータのポイントチェック結果用。 */
    public static final String ERROR_POINT_CHECK = "930";
    /** エラーメッセージ：例外が発生する。 */
    public static final String ERR_EXCEPTION = "910";
    /** エラーメッセージ：連続入力された請求データが重複している。 */
    public static final String ERR_TR_JUFUKU = "740";
    /** エラーメッセージ：既に登録された後付け請求データが重複している。 */
    public static final String ERR_ATODUKE_JUFUKU = "741";
    /** エラーメッセージ：後付け請求データ高い位ＩＮに異常レコードが存在する。 */
    public static final String ERR_ATODUKE_JUFUKU_TAKAIIN = "742";
    /** エラーメッセージ：トランザクションデータが見つからない。 */
    public static final String ERR_NOT_FOUND_TORIHIKI = "750";
    /** エラーメッセージ：利用実績データが一致しない。 */
    public static final String ERR_RIYO_FUITTI = "760";
    /** エラーメッセージ：利用実績データ残高不足。 */
    public static final String ERR_RIYO_ZANDAKA_BUSOKU = "770";
    /** エラーメッセージ：特殊処理会員IDがNG。 */
    public static final String ERR_PID_NG = "780";

    /** アプリケーションログのID ＝ 数値チェックエラー。 */
    public static final String APLOG_MESSAGE_ID_705 = "705";
    /** アプリケーションログのID ＝ ファイルが見つからない。 */
    public static final String APLOG_MESSAGE_ID_710 = "710";
    /** アプリケーションログのID ＝ ファイル読み込み失敗。 */
    public static final String APLOG_MESSAGE_ID_711 = "711";
    /** アプリケーションログのID ＝ ファイル書き込みエラー。 */
    public static final String APLOG_MESSAGE_ID_720 = "720";
    /** アプリケーションログのID ＝ ファイルクローズ失敗。 */
    public static final String APLOG_MESSAGE_ID_721 = "721";
    /** アプリケーションログのID ＝ ファイルが見つからないため、処理を終了。 */
    public static final String APLOG_MESSAGE_ID_730 = "730";
    /** アプリケーションログのID ＝ 返信ファイルを出力。 */
    public static final String APLOG_MESSAGE_ID_731 = "731";
    /** アプリケーションログのID ＝ カウント。 */
    public static final String APLOG_MESSAGE_ID_732 = "732";
    /** アプリケーションログのID ＝ PARSE処理に失敗したため処理中断。 */
    public static final String APLOG_MESSAGE_ID_735 = "735";
    /** アプリケーションログのID ＝ 変換コードが異なる。 */
    public static final String APLOG_MESSAGE_ID_736 = "736";
    /** アプリケーションログのID ＝ ：データ不正。 */
    public static final String APLOG_MESSAGE_ID_737 = "737";

    /**
     * インスタンス化抑止。
     */
    private MessageNoManager() {
        // The private constructor, together with the final class, stops both instantiation and
        // subclassing, so the class is used only through its static fields; super() only runs the
        // Object constructor.
        super();
    }

}
