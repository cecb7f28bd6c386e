/*
 * Holds the database connection settings read from a Properties object, one String field per DB_
 * key, and hands them out through getters. No value is parsed, trimmed, defaulted or checked here.
 * A missing key leaves its field null, and a value such as a non-numeric pool size is kept as
 * given. CMConnectionManager turns these strings into the pool settings, fills the ##HOST##,
 * ##PORT## and ##SID## placeholders in the URL, and reports values it cannot use. The tests build
 * this class from a hand-made Properties with a null trace.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.settings;

import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;

/**
 * データベース設定値のフィールドを表すクラス<br>
 * ※プロパティファイルに設定された値を読み込みます。
 */
public class CMAODatabaseSettings extends CMAOSettingsBase {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /** PROPキー属性 : 接続URL（##HOST##・##PORT##・##SID##を置換可能） */
    private static final String KEY_URL = "DB_URL";

    /** PROPキー属性 : DB接続ホスト */
    private static final String KEY_HOST = "DB_HOST";

    /** PROPキー属性 : DBポート */
    private static final String KEY_PORT = "DB_PORT";

    /** PROPキー属性 : SID */
    private static final String KEY_SID = "DB_SID";

    /** PROPキー属性 : USERID */
    private static final String KEY_USER = "DB_USER";

    /** PROPキー属性 : PASSWORD */
    private static final String KEY_PASSWD = "DB_PASSWD";

    /** PROPキー属性 : JDBCドライバクラス名 */
    private static final String KEY_DRIVER_CLASS_NAME = "DB_DRIVER_CLASS_NAME";

    /** PROPキー属性 : 自動コミットモード */
    private static final String KEY_DEFAULT_AUTO_COMMIT = "DB_DEFAULT_AUTO_COMMIT";

    /** PROPキー属性 : カタログ */
    private static final String KEY_DEFAULT_CATALOG = "DB_DEFAULT_CATALOG";

    /** PROPキー属性 : 読み取り専用モード */
    private static final String KEY_DEFAULT_READ_ONLY = "DB_DEFAULT_READ_ONLY";

    /** PROPキー属性 : トランザクション分離レベル */
    private static final String KEY_DEFAULT_TRANSACTION_ISOLATION = "DB_DEFAULT_TRANSACTION_ISOLATION";

    /** PROPキー属性 : 最初から作るコネクション数 */
    private static final String KEY_INITIAL_SIZE = "DB_INITIAL_SIZE";

    /** PROPキー属性 : 基底のコネクションに直接アクセスする設定の有無 */
    private static final String KEY_ACCESS_TO_UNDERLYING_CONNECTION_ALLOW = "DB_ACCESS_TO_UNDERLYING_CONNECTION_ALLOW";

    /** PROPキー属性 : 最大ACTIVE数 */
    private static final String KEY_MAX_ACTIVE = "DB_MAX_ACTIVE";

    /** PROPキー属性 : 最大アイドル数 */
    private static final String KEY_MAX_IDLE = "DB_MAX_IDLE";

    /** PROPキー属性 : オープンな状態でのプリペアステートメント使用上限値 */
    private static final String KEY_MAX_OPEN_PREPARED_STATEMENTS = "DB_MAX_OPEN_PREPARED_STATEMENTS";

    /** PROPキー属性 : コネクション取得時の待ち時間の上限値（ミリ秒） */
    private static final String KEY_MAX_WAIT = "DB_MAX_WAIT";

    /** PROPキー属性 : アイドル状態で存在できる時間の最大値（ミリ秒） */
    private static final String KEY_MIN_EVICTABLE_IDLE_TIME_MILLIS = "DB_MIN_EVICTABLE_IDLE_TIME_MILLIS";

    /** PROPキー属性 : アイドル状態で存在可能なコネクション数 */
    private static final String KEY_MIN_IDLE = "DB_MIN_IDLE";

    /** PROPキー属性 : 廃棄確認一回あたりのテスト回数の最大値 */
    private static final String KEY_NUM_TESTS_PER_EVICTION_RUN = "DB_NUM_TESTS_PER_EVICTION_RUN";

    /** PROPキー属性 : プリペアステートメントのプールの有効・無効 */
    private static final String KEY_POOL_PREPARED_STATEMENTS = "DB_POOL_PREPARED_STATEMENTS";

    /** PROPキー属性 : 払い出し時にテストを行うか */
    private static final String KEY_TEST_ON_BORROW = "DB_TEST_ON_BORROW";

    /** PROPキー属性 : 返却時にテストを行うか */
    private static final String KEY_TEST_ON_RETURN = "DB_TEST_ON_RETURN";

    /** PROPキー属性 : アイドル状態のコネクションを定期的にテストするか */
    private static final String KEY_TEST_WHILE_IDLE = "DB_TEST_WHILE_IDLE";

    /** PROPキー属性 : アイドル状態のコネクションのテスト間隔（ミリ秒） */
    private static final String KEY_TIME_BETWEEN_EVICTION_RUNS_MILLIS = "DB_TIME_BETWEEN_EVICTION_RUNS_MILLIS";

    /** PROPキー属性 : コネクションの有効性を確認するSQL */
    private static final String KEY_VALIDATION_QUERY = "DB_VALIDATION_QUERY";

    /** 接続URL（##HOST##・##PORT##・##SID##を置換可能） */
    private String url;

    /** DB接続ホスト */
    private String host;

    /** DBポート */
    private String port;

    /** SID */
    private String sid;

    /** USERID */
    private String user;

    /** PASSWORD */
    private String passwd;

    /** JDBCドライバクラス名 */
    private String driverClassName;

    /** 自動コミットモード */
    private String defaultAutoCommit;

    /** カタログ */
    private String defaultCatalog;

    /** 読み取り専用モード */
    private String defaultReadOnly;

    /** トランザクション分離レベル */
    private String defaultTransactionIsolation;

    /** 最初から作るコネクション数 */
    private String initialSize;

    /** 基底のコネクションに直接アクセスする設定の有無 */
    private String accessToUnderlyingConnectionAllow;

    /** 最大ACTIVE数 */
    private String maxActive;

    /** 最大アイドル数 */
    private String maxIdle;

    /** オープンな状態でのプリペアステートメント使用上限値 */
    private String maxOpenPreparedStatements;

    /** コネクション取得時の待ち時間の上限値（ミリ秒） */
    private String maxWait;

    /** アイドル状態で存在できる時間の最大値（ミリ秒） */
    private String minEvictableIdleTimeMillis;

    /** アイドル状態で存在可能なコネクション数 */
    private String minIdle;

    /** 廃棄確認一回あたりのテスト回数の最大値 */
    private String numTestsPerEvictionRun;

    /** プリペアステートメントのプールの有効・無効 */
    private String poolPreparedStatements;

    /** 払い出し時にテストを行うか */
    private String testOnBollow;

    /** 返却時にテストを行うか */
    private String testOnReturn;

    /** アイドル状態のコネクションを定期的にテストするか */
    private String testWhileIdle;

    /** アイドル状態のコネクションのテスト間隔（ミリ秒） */
    private String timeBetweenEvictionRunsMillis;

    /** コネクションの有効性を確認するSQL */
    private String validationQuery;

    /**
     * コンストラクタ
     * @param aProp プロパティ
     * @param aTrace トレースログ
     */
    public CMAODatabaseSettings(Properties aProp, TraceFileWriterForJBat aTrace) {
        // The fields stay null until readProperties runs. This class never calls it itself and
        // leaves that to CMAOSettingsBase. If that call happens inside the base constructor, any
        // field initializer added to this class would run after super() returns and wipe the
        // values just read.
        super(aProp, aTrace);
    }

    /**
     * 属性読み込み
     * @param aProp プロパティ
     * @param aTrace トレースログ
     */
    @Override
    protected void readProperties(Properties aProp, TraceFileWriterForJBat aTrace) {
        // Tracing is optional. Both the start call and the end call check for null, because
        // callers such as the tests pass no trace writer.
        if(aTrace != null) aTrace.start();
        // Stored as raw strings; CMConnectionManager.initialize parses them.
        this.url                               = aProp.getProperty(KEY_URL);
        this.host                              = aProp.getProperty(KEY_HOST);
        // The port stays a string here, so a value such as "abc" is accepted at this point and
        // only fails once the URL is used.
        this.port                              = aProp.getProperty(KEY_PORT);
        this.sid                               = aProp.getProperty(KEY_SID);
        this.user                              = aProp.getProperty(KEY_USER);
        // An empty password is stored as the empty string, not as null; the tests use one.
        this.passwd                            = aProp.getProperty(KEY_PASSWD);
        // The JDBC driver class is named here, for example org.h2.Driver in the tests, and is not
        // loaded by this class.
        this.driverClassName                   = aProp.getProperty(KEY_DRIVER_CLASS_NAME);
        // The auto-commit, catalog, read-only and isolation defaults come in as text. When a key
        // is absent its field is null, which lets a caller tell a missing key from an empty value.
        this.defaultAutoCommit                 = aProp.getProperty(KEY_DEFAULT_AUTO_COMMIT);
        this.defaultCatalog                    = aProp.getProperty(KEY_DEFAULT_CATALOG);
        this.defaultReadOnly                   = aProp.getProperty(KEY_DEFAULT_READ_ONLY);
        this.defaultTransactionIsolation       = aProp.getProperty(KEY_DEFAULT_TRANSACTION_ISOLATION);
        // From here through the eviction settings, numbers arrive as raw strings. A bad one is not
        // caught here: a test sets DB_MAX_IDLE to "abc", this read succeeds, and
        // CMConnectionManager.initialize then fails with message 911.
        this.initialSize                       = aProp.getProperty(KEY_INITIAL_SIZE);
        this.accessToUnderlyingConnectionAllow = aProp.getProperty(KEY_ACCESS_TO_UNDERLYING_CONNECTION_ALLOW);
        // DB_MAX_ACTIVE caps how many connections the pool hands out at once; the tests set it to
        // 2.
        this.maxActive                         = aProp.getProperty(KEY_MAX_ACTIVE);
        this.maxIdle                           = aProp.getProperty(KEY_MAX_IDLE);
        this.maxOpenPreparedStatements         = aProp.getProperty(KEY_MAX_OPEN_PREPARED_STATEMENTS);
        // DB_MAX_WAIT is in milliseconds, for example "5000" in the tests, and stays unparsed
        // until the manager uses it.
        this.maxWait                           = aProp.getProperty(KEY_MAX_WAIT);
        this.minEvictableIdleTimeMillis        = aProp.getProperty(KEY_MIN_EVICTABLE_IDLE_TIME_MILLIS);
        this.minIdle                           = aProp.getProperty(KEY_MIN_IDLE);
        this.numTestsPerEvictionRun            = aProp.getProperty(KEY_NUM_TESTS_PER_EVICTION_RUN);
        this.poolPreparedStatements            = aProp.getProperty(KEY_POOL_PREPARED_STATEMENTS);
        // The key is spelled DB_TEST_ON_BORROW, while the field and its getter use the name
        // testOnBollow; search for both spellings when tracing this value.
        this.testOnBollow                      = aProp.getProperty(KEY_TEST_ON_BORROW);
        this.testOnReturn                      = aProp.getProperty(KEY_TEST_ON_RETURN);
        this.testWhileIdle                     = aProp.getProperty(KEY_TEST_WHILE_IDLE);
        this.timeBetweenEvictionRunsMillis     = aProp.getProperty(KEY_TIME_BETWEEN_EVICTION_RUNS_MILLIS);
        // The validation query is stored verbatim; no SQL is checked here.
        this.validationQuery                   = aProp.getProperty(KEY_VALIDATION_QUERY);
        // Closes the trace bracket opened at the start of the method, with the same null check.
        if(aTrace != null) aTrace.end();
    }

    /**
     * 接続URL（##HOST##・##PORT##・##SID##を置換可能）を取得します。
     * @return 接続URL（##HOST##・##PORT##・##SID##を置換可能）
     */
    public String getUrl() {
        // Returns the URL with its ##HOST##, ##PORT## and ##SID## placeholders still in place;
        // filling them is left to the caller.
        return this.url;
    }

    /**
     * DB接続ホストを取得します。
     * @return DB接続ホスト
     */
    public String getHost() {
        return this.host;
    }

    /**
     * DBポートを取得します。
     * @return DBポート
     */
    public String getPort() {
        // The port comes back as the string read from DB_PORT, or null when the key was missing.
        return this.port;
    }

    /**
     * SIDを取得します。
     * @return SID
     */
    public String getSid() {
        return this.sid;
    }

    /**
     * USERIDを取得します。
     * @return USERID
     */
    public String getUser() {
        return this.user;
    }

    /**
     * PASSWORDを取得します。
     * @return PASSWORD
     */
    public String getPasswd() {
        // Returns the password exactly as read, an empty string included.
        return this.passwd;
    }

    /**
     * JDBCドライバクラス名を取得します。
     * @return JDBCドライバクラス名
     */
    public String getDriverClassName() {
        return this.driverClassName;
    }

    /**
     * 自動コミットモードを取得します。
     * @return 自動コミットモード
     */
    public String getDefaultAutoCommit() {
        return this.defaultAutoCommit;
    }

    /**
     * カタログを取得します。
     * @return カタログ
     */
    public String getDefaultCatalog() {
        return this.defaultCatalog;
    }

    /**
     * 読み取り専用モードを取得します。
     * @return 読み取り専用モード
     */
    public String getDefaultReadOnly() {
        return this.defaultReadOnly;
    }

    /**
     * トランザクション分離レベルを取得します。
     * @return トランザクション分離レベル
     */
    public String getDefaultTransactionIsolation() {
        return this.defaultTransactionIsolation;
    }

    /**
     * 最初から作るコネクション数を取得します。
     * @return 最初から作るコネクション数
     */
    public String getInitialSize() {
        return this.initialSize;
    }

    /**
     * 基底のコネクションに直接アクセスする設定の有無を取得します。
     * @return 基底のコネクションに直接アクセスする設定の有無
     */
    public String getAccessToUnderlyingConnectionAllow() {
        return this.accessToUnderlyingConnectionAllow;
    }

    /**
     * 最大ACTIVE数を取得します。
     * @return 最大ACTIVE数
     */
    public String getMaxActive() {
        // Like every numeric getter here, this returns the unparsed string or null.
        return this.maxActive;
    }

    /**
     * 最大アイドル数を取得します。
     * @return 最大アイドル数
     */
    public String getMaxIdle() {
        return this.maxIdle;
    }

    /**
     * オープンな状態でのプリペアステートメント使用上限値を取得します。
     * @return オープンな状態でのプリペアステートメント使用上限値
     */
    public String getMaxOpenPreparedStatements() {
        return this.maxOpenPreparedStatements;
    }

    /**
     * コネクション取得時の待ち時間の上限値（ミリ秒）を取得します。
     * @return コネクション取得時の待ち時間の上限値（ミリ秒）
     */
    public String getMaxWait() {
        return this.maxWait;
    }

    /**
     * アイドル状態で存在できる時間の最大値（ミリ秒）を取得します。
     * @return アイドル状態で存在できる時間の最大値（ミリ秒）
     */
    public String getMinEvictableIdleTimeMillis() {
        return this.minEvictableIdleTimeMillis;
    }

    /**
     * アイドル状態で存在可能なコネクション数を取得します。
     * @return アイドル状態で存在可能なコネクション数
     */
    public String getMinIdle() {
        return this.minIdle;
    }

    /**
     * 廃棄確認一回あたりのテスト回数の最大値を取得します。
     * @return 廃棄確認一回あたりのテスト回数の最大値
     */
    public String getNumTestsPerEvictionRun() {
        return this.numTestsPerEvictionRun;
    }

    /**
     * プリペアステートメントのプールの有効・無効を取得します。
     * @return プリペアステートメントのプールの有効・無効
     */
    public String getPoolPreparedStatements() {
        return this.poolPreparedStatements;
    }

    /**
     * 払い出し時にテストを行うかを取得します。
     * @return 払い出し時にテストを行うか
     */
    public String getTestOnBollow() {
        // Getter for the DB_TEST_ON_BORROW value, under the name testOnBollow.
        return this.testOnBollow;
    }

    /**
     * 返却時にテストを行うかを取得します。
     * @return 返却時にテストを行うか
     */
    public String getTestOnReturn() {
        return this.testOnReturn;
    }

    /**
     * アイドル状態のコネクションを定期的にテストするかを取得します。
     * @return アイドル状態のコネクションを定期的にテストするか
     */
    public String getTestWhileIdle() {
        return this.testWhileIdle;
    }

    /**
     * アイドル状態のコネクションのテスト間隔（ミリ秒）を取得します。
     * @return アイドル状態のコネクションのテスト間隔（ミリ秒）
     */
    public String getTimeBetweenEvictionRunsMillis() {
        return this.timeBetweenEvictionRunsMillis;
    }

    /**
     * コネクションの有効性を確認するSQLを取得します。
     * @return コネクションの有効性を確認するSQL
     */
    public String getValidationQuery() {
        // Returns the validation SQL as read, or null when DB_VALIDATION_QUERY is absent.
        return this.validationQuery;
    }
}
