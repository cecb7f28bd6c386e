/*
 * Maps log message codes to format patterns with %s and %d slots. Public constants name the codes,
 * and FMT constants hold the patterns. getConstMsgList pairs them into a new HashMap, then merges
 * the map returned by the abstract getGyomuOrginalConstMsgList, which each subclass must
 * implement. Codes 101, 104 to 107 and 741 have no pattern here, so a lookup for them gets null
 * unless the subclass map supplies one.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.ap;

import java.util.HashMap;

/**
 * ログメッセージ定数。<br>
 */
public abstract class CMAOAPLogMsgConst{
	
	/** InfoAny */
	public static final String INFO_ANY = "100";

	/** InfoAny */
	private static final String FMT_INFO_ANY = "%s";

	/** ファイル作成 */
	public static final String INFO_FILE_CREATED = "101";

	/** 処理開始 */
	public static final String INFO_START = "102";

	/** 処理開始ログメッセージ */
	private static final String FMT_INFO_START = "%s    開始";
	
	/** 処理正常終了 */
	public static final String INFO_NORMAL_FINISHED = "103";

	/** 処理正常終了ログメッセージ */
	private static final String FMT_INFO_NORMAL_FINISHED = "%s    正常終了";

	/** 処理件数メッセージ */
	public static final String INFO_RESULT_IF_IC_NC_EC = "104";

	/** 処理件数メッセージ */
	public static final String INFO_RESULT_OF_NC_EC = "105";

	/** 処理件数メッセージ */
	public static final String INFO_RESULT_IT_TC_NC_EC = "106";

	/** 処理件数メッセージ */
	public static final String INFO_RESULT_OT_NC_EC = "107";
	
	/** WarnAny */
	public static final String WARN_ANY = "700";

	/** WarnAny */
	private static final String FMT_WARN_ANY = "%s";

	/** 後付け取引重複 */
	public static final String WARN_ATODUKE_TORIHIKI_DUPLICATE = "741";
	
	/** パラメータエラー（警告） */
	public static final String WARN_PARAMETER = "701";
	
	/** パラメータエラー（警告） */
	public static final String FMT_WARN_PARAMETER = "パラメータエラー  %s";
	
	/** 警告終了 */
	public static final String WARN_FINISHED = "703";
	
	/** 警告終了 */
	public static final String FMT_WARN_FINISHED = "%s  警告終了";

	/** 通信異常（リトライ実施） */
	public static final String WARN_TRANSFER_ERR = "704";
	
	/** 通信異常（リトライ実施） */
	public static final String FMT_WARN_TRANSFER_ERR = "通信異常（%s）リトライ実施";
	
	/** ＤＢアクセス異常 **/
	public static final String WARN_DBACCESS_ERR = "705";
	
	/** ＤＢアクセス異常 **/
	private static final String FMT_WARN_DBACCESS_ERR = "ＤＢアクセス異常（%s） リトライ実施";
	
	/** DB接続のステータス異常 **/
	public static final String WARN_DB_CONNECT = "706";
	
	/** DB接続のステータス異常 **/
	private static final String FMT_WARN_DB_CONNECT = "ＤＢ接続エラー　STATUS=%s";
	
	/** SQL非検出以外の場合 **/
	public static final String WARN_STAT_TBL = "707";
	
	/** SQL非検出以外の場合 **/
	private static final String FMT_WARN_STAT_TBL = "ＤＢエラー　STATUS=%s（ＴＢＬ：%s）";
	
	/** SQL非検出の場合  */
	public static final String WARN_NOT_FOUND = "708";
	  
	/** SQL非検出の場合  */
	private static final String FMT_WARN_NOT_FOUND = "ＤＢエラー　NotFound（ＴＢＬ：%s ＫＥＹ：%s） \n%s";
	
	/** SQL非検出以外の場合 **/
	public static final String WARN_STAT_TBL_KEY = "709";
	  
	/** SQL非検出以外の場合 **/
	private static final String FMT_WARN_STAT_TBL_KEY = "ＤＢエラー　STATUS=%s（ＴＢＬ：%s ＫＥＹ：%s） \n%s";
	
	/** ErrAny */
	public static final String ERR_ANY = "900";
	
	/** ErrAny */
	private static final String FMT_ERR_ANY = "%s";
	
	/** DB接続のステータス異常 **/
	public static final String ERR_DB_CONNECT = "901";
	
	/** DB接続のステータス異常 **/
	private static final String FMT_ERR_DB_CONNECT = "ＤＢ接続エラー　STATUS=%s";
	
	/** 関数のリターンステータス異常 **/
	public static final String ERR_FUNCTION = "903";
	/**
	 * Under java.util.Formatter rules the two %d slots need integral arguments such as Integer or
	 * Long, and a String there throws IllegalFormatConversionException. For example, ("open", 3,
	 * 12) gives the name, then a line break, then STATUS=3 SUB=12.
	 */
	private static final String FMT_ERR_FUNCTION = "関数エラー：関数名=%s\nSTATUS=%d SUB=%d";

	/** SQL非検出以外の場合 **/
	public static final String ERR_SQL = "904";
	/** ＤＢエラー(%s)　STATUS=%d（ＴＢＬ：%s ＫＥＹ：%s） */
	private static final String FMT_ERR_SQL = "ＤＢエラー(%s)　STATUS=%d（ＴＢＬ：%s ＫＥＹ：%s）";
	
	/** 引数エラー**/
	public static final String ERR_PARAMETER = "910";
	/**
	 * Takes one %s argument, as the file I/O and abnormal-end patterns below also do.
	 */
	private static final String FMT_ERR_PARAMETER = "引数エラー：%s";
	
	/** ファイル入出力エラー**/
	public static final String ERR_FILEIO = "911";
	private static final String FMT_ERR_FILEIO = "ファイル入出力エラー：%s";
	
	/** 異常終了**/
	public static final String ERR_FINISHED = "912";
	private static final String FMT_ERR_FINISHED = "異常終了：%s";

	/** 異常終了（顧客ロックエラー） **/
	public static final String ERR_LOCKERR = "913";
	
	/** 異常終了（顧客ロックエラー） **/
	private static final String FMT_ERR_LOCKERR = "異常終了：顧客ロックエラー：顧客番号=%s";
	
	/** 異常終了（一定時間内の通信異常多発） **/
	public static final String ERR_HTTP_LIMITOVER = "914";
	
	/** 異常終了（一定時間内の通信異常多発） **/
	private static final String FMT_ERR_HTTP_LIMITOVER = "異常終了：%d分間に%d回以上 通信異常発生（%s）";
	
	/** 異常終了（通信異常時リトライオーバー） **/
	public static final String ERR_HTTP_RETRYOVER = "915";
	
	/** 異常終了（通信異常時リトライオーバー） **/
	private static final String FMT_ERR_HTTP_RETRYOVER = "異常終了：通信異常時リトライオーバー（%s　リトライ回数：%d）";
	
	/** 異常終了（ＤＢアクセス時リトライオーバー） **/
	public static final String ERR_DB_RETRYOVER = "918";
	
	/** 異常終了（ＤＢアクセス時リトライオーバー） **/
	private static final String FMT_ERR_DB_RETRYOVER = "異常終了：ＤＢアクセス時リトライオーバー（%s リトライ回数:%d）";
	
/**
 * メッセージのリストをMap化して返す<br>
 * @return メッセージ番号をキー、フォーマットを値とするMap
 */
    public HashMap<String, String> getConstMsgList(){
        // A fresh map is built on every call, so a caller that edits the result does not affect
        // other callers.
        HashMap<String, String> msgMap = new HashMap<String, String>();
        
        //#################################################
        //＊＊＊＊＊　定義済みバッチ用　＊＊＊＊＊
        //#################################################
        msgMap.put(INFO_ANY, FMT_INFO_ANY);
        
        // Example: "BATCH01" fills the %s here, giving BATCH01 followed by four spaces and the
        // start marker.
        msgMap.put(INFO_START, FMT_INFO_START);
        msgMap.put(INFO_NORMAL_FINISHED, FMT_INFO_NORMAL_FINISHED);

        //#################################################
        //＊＊＊＊＊　警告系　＊＊＊＊＊
        //#################################################
        msgMap.put(WARN_ANY, FMT_WARN_ANY);
        // The DB access and transfer patterns take one %s for the cause text.
        msgMap.put(WARN_DBACCESS_ERR, FMT_WARN_DBACCESS_ERR);
        msgMap.put(WARN_DB_CONNECT, FMT_WARN_DB_CONNECT);
        msgMap.put(WARN_STAT_TBL, FMT_WARN_STAT_TBL);
        // Needs three %s arguments in order: table, key, then a detail line placed after the
        // embedded newline.
        msgMap.put(WARN_NOT_FOUND, FMT_WARN_NOT_FOUND);
        // Needs four %s arguments: status, table, key, then the detail after the newline.
        msgMap.put(WARN_STAT_TBL_KEY, FMT_WARN_STAT_TBL_KEY);
        msgMap.put(WARN_PARAMETER, FMT_WARN_PARAMETER);
        msgMap.put(WARN_FINISHED, FMT_WARN_FINISHED);
        msgMap.put(WARN_TRANSFER_ERR, FMT_WARN_TRANSFER_ERR);

        //#################################################
        //＊＊＊＊＊　異常終了系　＊＊＊＊＊
        //#################################################
        msgMap.put(ERR_ANY, FMT_ERR_ANY);
        // Uses the same pattern text as WARN_DB_CONNECT but is registered under its own code.
        msgMap.put(ERR_DB_CONNECT, FMT_ERR_DB_CONNECT);
        msgMap.put(ERR_FUNCTION, FMT_ERR_FUNCTION); 
        // Argument order is %s, %d, %s, %s, so the status must be the second argument and
        // integral.
        msgMap.put(ERR_SQL, FMT_ERR_SQL); 
        msgMap.put(ERR_PARAMETER, FMT_ERR_PARAMETER);
        msgMap.put(ERR_FILEIO, FMT_ERR_FILEIO);
        msgMap.put(ERR_FINISHED, FMT_ERR_FINISHED);
        msgMap.put(ERR_LOCKERR, FMT_ERR_LOCKERR);
        // Argument order is minutes (%d), count (%d), then cause (%s). For example, (5, 10,
        // "timeout") fills the two numbers and the cause in that order.
        msgMap.put(ERR_HTTP_LIMITOVER, FMT_ERR_HTTP_LIMITOVER);
        msgMap.put(ERR_HTTP_RETRYOVER, FMT_ERR_HTTP_RETRYOVER);
        msgMap.put(ERR_DB_RETRYOVER, FMT_ERR_DB_RETRYOVER);
        // This runs after all common entries are stored, so a subclass entry with an existing key,
        // such as "900", replaces the common pattern.
        HashMap<String, String> gyomuMsgList = getGyomuOrginalConstMsgList();
        // A subclass with no codes of its own may return null, and the common map is then returned
        // unchanged.
        if(gyomuMsgList != null) {
        		msgMap.putAll(gyomuMsgList);
        }
        
        return msgMap;
    }
    
    /**
     * 各業務系ごとのオリジナルコンストのメッセージリストを取得.
     * 無ければサブクラス側でnullを返す<br>
     * @return 業務独自のメッセージMap、無ければnull
     */
    protected abstract HashMap<String, String> getGyomuOrginalConstMsgList();
}
