/*
 * Holds the settings for a data transfer as raw strings read from a Properties object: destination
 * and backup URLs, connect and read timeout and retry values, HTTP 503 retry values, send
 * throttling, and two flags. readProperties copies each key into its field between trace.start()
 * and trace.end(), then applies one rule: a card change flag of "1" forces the transaction copy
 * flag to "0". Charset and content type are never read from properties; the constructor sets them
 * to UTF-8 defaults after the base constructor returns. Most settings have a string getter plus a
 * *Val getter that converts the string through the base helpers getTimeVal, getTimeValLong or
 * getCountVal on every call, so a setter change is picked up by the next read.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.settings;

import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;

/**
 * パラメータ管理クラス
 *
 */
public class CMAOTransferSettings extends CMAOSettingsBase {

    private static final long serialVersionUID = 1L;

    ///////////////////////////////////////////////////////////////
    // 文字コード・URL
    ///////////////////////////////////////////////////////////////
    /** 文字コード */
    private String charset;

    /** CONTENT TYPE  */
    private String contentType;

    /** 送信先URL */
    private String url;

    /** 送信先URL予備 */
    private String urlEx;

    /**  接続タイムアウト待ち時間（ミリ秒）  */
    private String connectTimeoutMillis;           

    /**  接続タイムアウトエラー発生時自動リトライ回数（回） */
    private String connectRetryCounts;             

    /**  接続タイムアウトエラー発生時リトライまでの待ち時間（ミリ秒） */
    private String connectRetryWaitMillis;         

    /**  接続タイムアウトエラー発生累積時間上限（分） */
    private String connectTimeoutErrLimitMinutes;  

    /**  接続タイムアウトエラー発生累積回数上限（回） */
    private String connectTimeoutErrLimitCounts;   

    ///////////////////////////////////////////////////////////////
    
    /** 読み込みタイムアウト待ち時間（ミリ秒）  */
    private String readTimeoutMillis;
    
    /** 読み込みタイムアウトエラー発生時自動リトライ回数（回） */
    private String readRetryCounts;
    
    /** 読み込みタイムアウトエラー発生時リトライまでの待ち時間（ミリ秒） */
    private String readRetryWaitMillis;
    
    /** 読み込みタイムアウトエラー発生累積時間上限（分）   */
    private String readTimeoutErrLimitMinutes;
    
    /** 読み込みタイムアウトエラー発生累積回数上限（回）*/
    private String readTimeoutErrLimitCounts; 
    
    /** HTTPレスポンスエラーステータス”503”発生時リトライまでの待ち時間（ミリ秒） */
    private String busyRetryWaitMillis;
    
    /** HTTPレスポンスエラーステータス”503”発生時リトライ回数（回） */
    private String busyRetryCounts;
    
    /** HTTPレスポンスエラーステータス”503”発生累積時間上限（分）   */
    private String busyErrLimitMinutes;
    
    /** HTTPレスポンスエラーステータス”503”発生累積回数上限（回）*/
    private String busyErrLimitCounts; 
    
    /** 送信時のネットワーク負荷を下げるための、データ送信時の待ち時間(ミリ秒) */
    private String sendWaitTimeMillis;
    
    /** 送信時のネットワーク負荷を下げるための、データの送信を何回目ごとに待ち時間の処理を実行するか */ 
    private String sendWaitCycle;
    
    /** トランザクションコピーフラグ */ 
    private String transactionCopyFlg;
    
    /** カード切替要求フラグ */ 
    private String cardChangeFlg;


    /*****************************************************
     * キー
     *****************************************************/
    /** 送信先URL */
    private static final String KEY_URL                            = "TRANSFER_URL";
    
    /** 送信先URL予備 */
    private static final String KEY_URL_EX                         = "TRANSFER_URL_EX";
    
    /** 接続タイムアウト待ち時間（ミリ秒） */
    private static final String KEY_CONN_TIMEOUT                   = "TRANSFER_CONN_TIMEOUT";
    
    /** 接続タイムアウトエラー発生時自動リトライ回数（回） */
    private static final String KEY_CONN_RETRY                     = "TRANSFER_CONN_RETRY";
    
    /** 接続タイムアウトエラー発生時リトライまでの待ち時間（ミリ秒） */
    private static final String KEY_CONN_WAIT                      = "TRANSFER_CONN_WAIT";
    
    /** 接続タイムアウトエラー発生累積時間上限（分） */
    private static final String KEY_CONN_ERR_LIMIT_MINUTES         = "TRANSFER_CONN_LIMIT_MINUTES";
    
    /** 接続タイムアウトエラー発生累積回数上限（回） */
    private static final String KEY_CONN_ERR_LIMIT_COUNTS          = "TRANSFER_CONN_LIMIT_COUNTS";

    /** HTTPレスポンスエラーステータス”503”発生時リトライ回数（回） */
    private static final String KEY_BUSY_RETRY                     = "TRANSFER_BUSY_RETRY";

    /** HTTPレスポンスエラーステータス”503”発生時リトライまでの待ち時間（ミリ秒） */
    private static final String KEY_BUSY_WAIT                      = "TRANSFER_BUSY_WAIT";

    /** HTTPレスポンスエラーステータス”503”発生累積時間上限（分） */
    private static final String KEY_BUSY_ERR_LIMIT_MINUTES         = "TRANSFER_BUSY_LIMIT_MINUTES";

    /** HTTPレスポンスエラーステータス”503”発生累積回数上限（回） */
    private static final String KEY_BUSY_ERR_LIMIT_COUNTS          = "TRANSFER_BUSY_LIMIT_COUNTS";

    /** 読み込みタイムアウト待ち時間（ミリ秒） */
    private static final String KEY_READ_TIMEOUT                   = "TRANSFER_READ_TIMEOUT";  
    
    /** 読み込みタイムアウトエラー発生時自動リトライ回数（回） */
    private static final String KEY_READ_RETRY                     = "TRANSFER_READ_RETRY";

    /** 読み込みタイムアウトエラー発生時リトライまでの待ち時間（ミリ秒） */
    private static final String KEY_READ_WAIT                      = "TRANSFER_READ_WAIT";

    /** 読み込みタイムアウトエラー発生累積時間上限（分） */
    private static final String KEY_READ_ERR_LIMIT_MINUTES         = "TRANSFER_READ_LIMIT_MINUTES";

    /** 読み込みタイムアウトエラー発生累積回数上限（回） */
    private static final String KEY_READ_ERR_LIMIT_COUNTS          = "TRANSFER_READ_LIMIT_COUNTS";

    /** 送信時のネットワーク負荷を下げるための、データ送信時の待ち時間(ミリ秒) */
    private static final String KEY_SEND_WAIT_TIME_MILLIS          = "TRANSFER_SEND_WAIT_TIME_MILLIS";
    
    /** 送信時のネットワーク負荷を下げるための、データの送信を何回目ごとに待ち時間の処理を実行するか */
    private static final String KEY_SEND_WAIT_CYCLE                = "TRANSFER_SEND_WAIT_CYCLE";

    /** トランザクションコピーフラグ */
    private static final String KEY_TRANSACTION_COPY_FLG           = "TRANSACTION_COPY_FLG";
    
    /** カード切替要求フラグ */
    private static final String KEY_CARD_CHANGE_FLG                = "CARD_CHANGE_FLG";
    
    /** コンテントタイプ */
    private static final String DEFAULT_CONTENTTYPE_XML_UTF8       = "text/xml;charset=UTF-8";

    /** デフォルト文字コード */
    private static final String DEFAULT_CHARSET                    = "UTF-8";

    /******************************************************
     * 初期化
     ******************************************************/
    private void initialize() {

        // default
        this.contentType = DEFAULT_CONTENTTYPE_XML_UTF8;
        // Both defaults name UTF-8, but they are separate fields, so changing one through its
        // setter leaves the other's text unchanged and callers must keep them consistent.
        this.charset     = DEFAULT_CHARSET;
    }
    
    /******************************************************
     * コンストラクタ
     ******************************************************/
    public CMAOTransferSettings( Properties prop,  TraceFileWriterForJBat trace ) {
        // Because no field in this class has an initializer, any value assigned to the transfer
        // fields while the base constructor runs is kept after it returns.
        super(prop, trace);
        // Runs after super, so charset and contentType are overwritten even if something set them
        // during the base constructor; since readProperties never touches these two, every
        // instance starts with the defaults.
        initialize();
    }

    /**
     * Each field gets prop.getProperty(key), which returns null for a missing key unless prop
     * carries defaults, so every string field and getter here may be null. Values are stored
     * exactly as written, untrimmed and unvalidated; parsing is left to the *Val getters.
     */
    @Override
    protected void readProperties( Properties prop,  TraceFileWriterForJBat trace ) {
        
        // Opens a trace section that trace.end() closes at the bottom; new property reads belong
        // between the two calls.
        trace.start();

        // The URL and backup URL are read independently, and nothing here checks that either one
        // is present.
        this.url                           = prop.getProperty(KEY_URL);
        this.urlEx                         = prop.getProperty(KEY_URL_EX);
        this.connectTimeoutMillis          = prop.getProperty(KEY_CONN_TIMEOUT);
        this.connectRetryCounts            = prop.getProperty(KEY_CONN_RETRY);
        this.connectRetryWaitMillis        = prop.getProperty(KEY_CONN_WAIT);
        this.connectTimeoutErrLimitMinutes = prop.getProperty(KEY_CONN_ERR_LIMIT_MINUTES);
        this.connectTimeoutErrLimitCounts  = prop.getProperty(KEY_CONN_ERR_LIMIT_COUNTS);
        this.readTimeoutMillis             = prop.getProperty(KEY_READ_TIMEOUT);
        this.readRetryCounts               = prop.getProperty(KEY_READ_RETRY);
        this.readRetryWaitMillis           = prop.getProperty(KEY_READ_WAIT);
        this.readTimeoutErrLimitMinutes    = prop.getProperty(KEY_READ_ERR_LIMIT_MINUTES);
        this.readTimeoutErrLimitCounts     = prop.getProperty(KEY_READ_ERR_LIMIT_COUNTS);
        // The busy wait is read before the busy retry count, the reverse of the connect and read
        // groups; the order has no effect because each key is looked up on its own.
        this.busyRetryWaitMillis           = prop.getProperty(KEY_BUSY_WAIT);
        this.busyRetryCounts               = prop.getProperty(KEY_BUSY_RETRY);
        this.busyErrLimitMinutes           = prop.getProperty(KEY_BUSY_ERR_LIMIT_MINUTES);
        this.busyErrLimitCounts            = prop.getProperty(KEY_BUSY_ERR_LIMIT_COUNTS);
        this.sendWaitTimeMillis            = prop.getProperty(KEY_SEND_WAIT_TIME_MILLIS);
        this.sendWaitCycle                 = prop.getProperty(KEY_SEND_WAIT_CYCLE);
        // Read as given, but it may be replaced just below depending on the card change flag.
        this.transactionCopyFlg            = prop.getProperty(KEY_TRANSACTION_COPY_FLG);
        this.cardChangeFlg                 = prop.getProperty(KEY_CARD_CHANGE_FLG);
        
        // Putting the literal first makes the test null-safe, so a missing CARD_CHANGE_FLG leaves
        // the copy flag as read. Only the exact string "1" triggers the rule; " 1" or "true" do
        // not. Example: CARD_CHANGE_FLG=1 with TRANSACTION_COPY_FLG=1 leaves transactionCopyFlg as
        // "0"; CARD_CHANGE_FLG=0 leaves it "1".
        if ( "1".equals( this.cardChangeFlg) ) {
            // カード切り替え要求がある場合は、トランザクションコピーフラグは無視
            this.transactionCopyFlg = "0";
        }

        // Closes the trace section opened by trace.start() above.
        trace.end();
    }

    public String getCharset() {
        return charset;
    }

    /**
     * Only charset changes; the charset text embedded in contentType stays as it was.
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlEx() {
        return urlEx;
    }

    public void setUrlEx(String urlEx) {
        this.urlEx = urlEx;
    }

    public String getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }
    
    /**
     * Converts on every call through the base getTimeVal, returning int, whereas the connect retry
     * wait goes through getTimeValLong.
     */
    public int getConnectTimeoutMillisVal() {
        return getTimeVal( this.connectTimeoutMillis );
    }

    public void setConnectTimeoutMillis(String connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    public String getConnectRetryCounts() {
        return connectRetryCounts;
    }
    
    /**
     * Converted through the base getCountVal each time it is called; the raw string stays
     * available from getConnectRetryCounts.
     */
    public int getConnectRetryCountsVal() {
        return this.getCountVal( this.connectRetryCounts );
    }

    public void setConnectRetryCounts(String connectRetryCounts) {
        this.connectRetryCounts = connectRetryCounts;
    }

    public String getConnectRetryWaitMillis() {
        return connectRetryWaitMillis;
    }
    
    /**
     * One of three settings converted to long through getTimeValLong, together with the busy retry
     * wait and the send wait time.
     */
    public long getConnectRetryWaitMillisVal() {
        return this.getTimeValLong( this.connectRetryWaitMillis );
    }

    public void setConnectRetryWaitMillis(String connectRetryWaitMillis) {
        this.connectRetryWaitMillis = connectRetryWaitMillis;
    }

    public String getConnectTimeoutErrLimitMinutes() {
        return connectTimeoutErrLimitMinutes;
    }

    /**
     * Uses the same getTimeVal as the millisecond settings, and no conversion from minutes to
     * milliseconds happens here, so callers get the configured number of minutes.
     */
    public int getConnectTimeoutErrLimitMinutesVal() {
        return this.getTimeVal( this.connectTimeoutErrLimitMinutes );
    }
    public void setConnectTimeoutErrLimitMinutes(String connectTimeoutErrLimitMinutes) {
        this.connectTimeoutErrLimitMinutes = connectTimeoutErrLimitMinutes;
    }

    public String getConnectTimeoutErrLimitCounts() {
        return connectTimeoutErrLimitCounts;
    }
    
    public int getConnectTimeoutErrLimitCountsVal() {
        return getCountVal( this.connectTimeoutErrLimitCounts );
    }

    public void setConnectTimeoutErrLimitCounts(String connectTimeoutErrLimitCounts) {
        this.connectTimeoutErrLimitCounts = connectTimeoutErrLimitCounts;
    }

    public String getReadTimeoutMillis() {
        return readTimeoutMillis;
    }
    
    /**
     * Same int conversion as the connect timeout; the two timeouts come from separate keys and can
     * differ.
     */
    public int getReadTimeoutMillisVal() {
        return getTimeVal( this.readTimeoutMillis );
    }

    public void setReadTimeoutMillis(String readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
    }

    public String getReadRetryCounts() {
        return readRetryCounts;
    }
    
    public int getReadRetryCountsVal() {
        return getCountVal( this.readRetryCounts );
    }

    public void setReadRetryCounts(String readRetryCounts) {
        this.readRetryCounts = readRetryCounts;
    }

    public String getReadRetryWaitMillis() {
        return readRetryWaitMillis;
    }
    
    /**
     * Converted to int through getTimeVal, unlike the connect and busy retry waits, which are
     * converted to long; callers of the three waits get different types.
     */
    public int getReadRetryWaitMillisVal() {
        return getTimeVal( this.readRetryWaitMillis );
    }

    public void setReadRetryWaitMillis(String readRetryWaitMillis) {
        this.readRetryWaitMillis = readRetryWaitMillis;
    }

    public String getReadTimeoutErrLimitMinutes() {
        return readTimeoutErrLimitMinutes;
    }
    
    public int getReadTimeoutErrLimitMinutesVal() {
        return getTimeVal( this.readTimeoutErrLimitMinutes );
    }

    public void setReadTimeoutErrLimitMinutes(String readTimeoutErrLimitMinutes) {
        this.readTimeoutErrLimitMinutes = readTimeoutErrLimitMinutes;
    }

    public String getReadTimeoutErrLimitCounts() {
        return readTimeoutErrLimitCounts;
    }
    
    public int getReadTimeoutErrLimitCountsVal() {
        return getCountVal( this.readTimeoutErrLimitCounts );
    }

    public void setReadTimeoutErrLimitCounts(String readTimeoutErrLimitCounts) {
        this.readTimeoutErrLimitCounts = readTimeoutErrLimitCounts;
    }

    public String getBusyRetryWaitMillis() {
        return busyRetryWaitMillis;
    }
    
    /**
     * Converted to long through getTimeValLong, matching the connect retry wait rather than the
     * read retry wait.
     */
    public long getBusyRetryWaitMillisVal() {
        return getTimeValLong( this.busyRetryWaitMillis );
    }

    public void setBusyRetryWaitMillis(String busyRetryWaitMillis) {
        this.busyRetryWaitMillis = busyRetryWaitMillis;
    }

    public String getBusyRetryCounts() {
        return busyRetryCounts;
    }

    public int getBusyRetryCountsVal() {
        return this.getCountVal( this.busyRetryCounts );
    }
    
    public void setBusyRetryCounts(String busyRetryCounts) {
        this.busyRetryCounts = busyRetryCounts;
    }

    public String getBusyErrLimitMinutes() {
        return busyErrLimitMinutes;
    }

    /**
     * A count of minutes converted with getTimeVal, like the other two minute limits; no unit
     * change happens here.
     */
    public int getBusyErrLimitMinutesVal() {
        return this.getTimeVal( this.busyErrLimitMinutes );
    }

    public void setBusyErrLimitMinutes(String busyErrLimitMinutes) {
        this.busyErrLimitMinutes = busyErrLimitMinutes;
    }

    public String getBusyErrLimitCounts() {
        return busyErrLimitCounts;
    }

    public int getBusyErrLimitCountsVal() {
        return this.getCountVal( this.busyErrLimitCounts );
    }

    public void setBusyErrLimitCounts(String busyErrLimitCounts) {
        this.busyErrLimitCounts = busyErrLimitCounts;
    }

    /**
     * Unlike most settings, no getter returns the raw string: this one returns the converted long,
     * so it does not match its String setter in type.
     */
    public long getSendWaitTimeMillis() {
        return this.getTimeValLong( this.sendWaitTimeMillis );
    }

    public void setSendWaitTimeMillis(String sendWaitTimeMillis) {
        this.sendWaitTimeMillis = sendWaitTimeMillis;
    }

    /**
     * Returns the value converted by getCountVal rather than the string, and no getter exposes the
     * raw text.
     */
    public int getSendWaitCycle() {
        return this.getCountVal( this.sendWaitCycle );
    }

    public void setSendWaitCycle(String sendWaitCycle) {
        this.sendWaitCycle = sendWaitCycle;
    }

    public String getTransactionCopyFlg() {
        return transactionCopyFlg;
    }

    /**
     * Setting the flag after readProperties skips the card change rule, which is applied only
     * while properties are read.
     */
    public void setTransactionCopyFlg(String transactionCopyFlg) {
        this.transactionCopyFlg = transactionCopyFlg;
    }

    public String getCardChangeFlg() {
        return cardChangeFlg;
    }

    /**
     * Changing the card change flag here does not reset transactionCopyFlg; the "1" to "0" rule is
     * applied only in readProperties.
     */
    public void setCardChangeFlg(String cardChangeFlg) {
        this.cardChangeFlg = cardChangeFlg;
    }

}
