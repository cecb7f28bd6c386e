/*
 * Builds one DBCP BasicDataSource from a CMAODatabaseSettings object and hands out, commits, rolls
 * back and closes connections from it, with each method wrapped in trace start and end calls when
 * a tracer is given. The pool lives in a static field shared by every caller, so initialize must
 * run before getConnection, and a second initialize replaces the pool for everyone. Host, port and
 * sid can be set on the singleton beforehand and are substituted into the settings' URL template
 * ahead of the settings' own values. Pooled connections default to manual commit, so callers
 * commit explicitly, and closeConnection rolls back whatever is left before closing.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.database;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.MessageNoManager;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOAPLogMsgConst;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAODatabaseSettings;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOFuncResult;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOLibUtil;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * データベースコネクションを管理するクラスです。
 * <pre>
 * 本クラスでは、コネクションプールとしてdbcpを使用しています。
 * </pre>
 */
public final class CMConnectionManager {

    /** このクラスのシングルトン。 */
    private static CMConnectionManager connManager = new CMConnectionManager();

    /** DB接続ホスト。 */
    private String host;

    /** DBポート。 */
    private String port;

    /** SID。 */
    private String sid;

    /** USERID。 */
    private String user;

    /** PASSWORD。 */
    private String passwd;

    /** 最大ACTIVE数。 */
    private Integer maxConn;

    /** 最大アイドル数。 */
    private Integer maxIdle;

    /** CONNECTIONを取得しようとして待つ際のタイムアウト値。 */
    private Integer waitTimeout;

    /** 外から呼ばれて使うコネクションプール。 */
    private static BasicDataSource dataSource;

    /**
     * インスタンス化抑止。
     */
    private CMConnectionManager() {
        // Only the static field initializer calls this, creating the single instance when the
        // class loads.
        super();
    }

    /**
     * このクラスのインスタンスを取得します。
     * <pre>
     * 本メソッドでは、シングルトンなCMConnectionManagerのインスタンスを外部に提供します。
     * </pre>
     * @return CMConnectionManager このクラスのシングルトン
     */
    public static CMConnectionManager getInstance() {
        // Returns the same instance on every call until destroy clears the field; after that it
        // returns null.
        return connManager;
    }

    /**
     * コネクションプールを直接外部から使うために、初期化します。
     * <pre>
     * 本メソッドでは、コネクションプールでデータベースコネクションを提供し、外部にコネクションを使用して
     * もらえるようにします。
     * </pre>
     * @param settings データベース設定情報
     * @param trace トレース用クラス
     * @throws CMAOException 設定情報が無い、または不正な時
     */
    public void initialize(final CMAODatabaseSettings settings, final TraceFileWriterForJBat trace) throws CMAOException {
        // Each public method starts the trace on entry and ends it on every exit; the
        // null-settings branch ends it itself because its throw comes before the try whose finally
        // would otherwise do so.
        if (trace != null) {
            trace.start();
        }
        if (settings == null) {
            if (trace != null) {
                trace.end();
            }
            // A missing settings object is reported with DB_ERR_STAT_TBL_KEY and the
            // parameter-error status, and no new pool is created, so any earlier dataSource stays
            // in place.
            throw new CMAOException(MessageNoManager.DB_ERR_STAT_TBL_KEY, CMAOLogRegistType.COMMON,
                    "MCConnectionManager.initialize",
                    Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_PRMERR.getCD()), Integer.valueOf(0));
        }
        // A fresh pool is assigned to the static field before any value is parsed, so if a number
        // fails to parse below, the field already holds a partly configured pool.
        dataSource = new BasicDataSource();
        try {
            /* 自動コミットモードの設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getDefaultAutoCommit())) {
                // Boolean.parseBoolean yields true only for the text true in any letter case, so
                // "TRUE" gives true while "yes" or "1" give false; it never throws, so boolean
                // settings can never reach the NumberFormatException handler.
                dataSource.setDefaultAutoCommit(
                        Boolean.parseBoolean(settings.getDefaultAutoCommit()));
            } else {
                // With no setting, auto-commit is forced off rather than left at the pool default,
                // so work persists only after commit; the optional settings below instead leave
                // DBCP defaults untouched when empty.
                dataSource.setDefaultAutoCommit(false);
            }
            /* カタログを設定する。 */
            if (CMAOLibUtil.isNotEmpty(settings.getDefaultCatalog())) {
                dataSource.setDefaultCatalog(settings.getDefaultCatalog());
            }
            /* 読み取り専用モードの設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getDefaultReadOnly())) {
                dataSource.setDefaultReadOnly(
                        Boolean.parseBoolean(settings.getDefaultReadOnly()));
            }
            /* トランザクション分離レベル設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getDefaultTransactionIsolation())) {
                // The isolation level must be given as its JDBC integer constant, for example "2"
                // for read committed; a name such as READ_COMMITTED throws NumberFormatException.
                dataSource.setDefaultTransactionIsolation(
                        Integer.parseInt(settings.getDefaultTransactionIsolation()));
            }
            /* ドライバ設定。 */
            dataSource.setDriverClassName(settings.getDriverClassName());
            /* 最初から作るコネクション数。 */
            if (CMAOLibUtil.isNotEmpty(settings.getInitialSize())) {
                // Integer settings are parsed here rather than when the settings are loaded; text
                // such as "10a" throws NumberFormatException and is reported by the handler below.
                dataSource.setInitialSize(
                        Integer.parseInt(settings.getInitialSize()));
            }
            /* URL」プロパティを設定 */
            dataSource.setUrl(this.getCustomizedURL(settings));
            /* ユーザー名、パスワードをセット。 */
            dataSource.setUsername(
                    CMAOLibUtil.coalesce(this.user, settings.getUser()));
            // User name and password pass the instance field first and the settings value second,
            // the same order used for host, port and sid in the URL.
            dataSource.setPassword(
                    CMAOLibUtil.coalesce(this.passwd, settings.getPasswd()));
            /* 基底のコネクションに直接アクセスする設定の有無。 */
            if (CMAOLibUtil.isNotEmpty(settings.getAccessToUnderlyingConnectionAllow())) {
                dataSource.setAccessToUnderlyingConnectionAllowed(
                        Boolean.parseBoolean(settings.getAccessToUnderlyingConnectionAllow()));
            }
            /* 同時にアクティブで存在可能なコネクション数の設定。 */
            if (this.maxConn != null) {
                // A non-null instance limit overrides the settings file; otherwise the settings
                // value applies only when non-empty, and with neither the DBCP default stays. Max
                // idle and max wait below follow the same rule.
                dataSource.setMaxActive(this.maxConn.intValue());
            } else {
                if (CMAOLibUtil.isNotEmpty(settings.getMaxActive())) {
                    dataSource.setMaxActive(Integer.parseInt(settings.getMaxActive()));
                }
            }
            /* 同時にアイドル状態で残っているコネクション数の最大値。 */
            if (this.maxIdle != null) {
                dataSource.setMaxIdle(this.maxIdle.intValue());
            } else {
                if (CMAOLibUtil.isNotEmpty(settings.getMaxIdle())) {
                    dataSource.setMaxIdle(Integer.parseInt(settings.getMaxIdle()));
                }
            }
            /* オープンな状態でのプリペアステートメント使用上限値の設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getMaxOpenPreparedStatements())) {
                dataSource.setMaxOpenPreparedStatements(
                        Integer.parseInt(settings.getMaxOpenPreparedStatements()));
            }
            /* コネクションの取得コマンドコール時に発動する待ち時間の上限値。 */
            if (this.waitTimeout != null) {
                // DBCP reads this value as the milliseconds to wait for a free connection before
                // getConnection fails.
                dataSource.setMaxWait(this.waitTimeout.intValue());
            } else {
                if (CMAOLibUtil.isNotEmpty(settings.getMaxWait())) {
                    dataSource.setMaxWait(Integer.parseInt(settings.getMaxWait()));
                }
            }
            /* コネクションプール内でアイドル状態で存在できる時間の最大値の設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getMinEvictableIdleTimeMillis())) {
                // Time settings are parsed as long milliseconds, so unlike the count settings they
                // may exceed the int range.
                dataSource.setMinEvictableIdleTimeMillis(
                        Long.parseLong(settings.getMinEvictableIdleTimeMillis()));
            }
            /* コネクションプール内でアイドル状態で存在可能なコネクション数の設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getMinIdle())) {
                dataSource.setMinIdle(Integer.parseInt(settings.getMinIdle()));
            }
            /* 「startEvictor」メソッドによるコネクションの廃棄確認を行う際の、実行回数単位内での
             * テスト回数の最大値。 */
            if (CMAOLibUtil.isNotEmpty(settings.getNumTestsPerEvictionRun())) {
                dataSource.setNumTestsPerEvictionRun(
                        Integer.parseInt(settings.getNumTestsPerEvictionRun()));
            }
            /* プリペアステートメントのプールを有効にするか無効にするかの設定値 */
            if (CMAOLibUtil.isNotEmpty(settings.getPoolPreparedStatements())) {
                dataSource.setPoolPreparedStatements(
                        Boolean.parseBoolean(settings.getPoolPreparedStatements()));
            }
            /* プールからコネクションを払い出すタイミングにテストを行うかを制御する設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getTestOnBollow())) {
                dataSource.setTestOnBorrow(Boolean.parseBoolean(settings.getTestOnBollow()));
            }
            /* コネクションプール内にコネクションを返却するタイミングにテストを行うかを制御する設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getTestOnReturn())) {
                dataSource.setTestOnReturn(Boolean.parseBoolean(settings.getTestOnReturn()));
            }
            /* アイドル状態のコネクションの有効性を定期的にテストするかを制御する設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getTestWhileIdle())) {
                dataSource.setTestWhileIdle(Boolean.parseBoolean(settings.getTestWhileIdle()));
            }
            /* アイドル状態のコネクションをテストする際のテスト間隔時間の設定。 */
            if (CMAOLibUtil.isNotEmpty(settings.getTimeBetweenEvictionRunsMillis())) {
                dataSource.setTimeBetweenEvictionRunsMillis(
                        Long.parseLong(settings.getTimeBetweenEvictionRunsMillis()));
            }
            /* コネクションがまだ有効であることを確認するためのSQLクエリの実行 */
            if (CMAOLibUtil.isNotEmpty(settings.getValidationQuery())) {
                dataSource.setValidationQuery(settings.getValidationQuery());
            }
        } catch (NumberFormatException e) {
            if (trace != null) {
                // Only number-parsing errors are turned into CMAOException here; any other runtime
                // exception from a setter passes out unchanged, and finally still ends the trace.
                trace.error("定義ファイルの展開でエラー発生", e);
            }
            StringBuffer errInfo = new StringBuffer();
            // The message joins a fixed text, CMAOConst.NL and the parse error, such as
            // java.lang.NumberFormatException: For input string: "10a".
            errInfo.append("定義ファイルの中身が正しくありません。").append(CMAOConst.NL).append(e.toString());
            // Message ERR_FILEIO (911), as for a settings file that cannot be read.
            throw new CMAOException(e, CMAOAPLogMsgConst.ERR_FILEIO,
                    CMAOLogRegistType.COMMON, errInfo.toString());
        } finally {
            if (trace != null) {
                trace.end();
            }
        }
    }

    /**
     * データベースコネクションを取得します。
     * <pre>
     * コネクションプールからコネクションを取り出して、そのコネクションを返します。
     * 何かエラーがあれば、CMAOException例外を投げます。
     * </pre>
     * @param trace トレース情報
     * @return Connection データベースコネクション
     * @throws CMAOException データベースエラー
     */
    public Connection getConnection(final TraceFileWriterForJBat trace) throws CMAOException {
        if (trace != null) {
            trace.start();
        }
        try {
            // dataSource is static and set only by initialize, so this call must come after
            // initialize; when every pooled connection is in use, it can wait up to the configured
            // max wait.
            return dataSource.getConnection();
        } catch (SQLException e) {
            if (trace != null) {
                trace.error("DBコネクション取得でエラー発生", e);
            }
            // When the pool's SQLException wraps another SQLException, the inner one is reported
            // with the database-error status; any other SQLException is reported whole with the
            // other-error status. Both cases use DB_ERR_CONNECT.
            if (e.getCause() instanceof SQLException) {
                throw new CMAOException(e.getCause(), MessageNoManager.DB_ERR_CONNECT,
                        CMAOLogRegistType.COMMON, Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_DBERR.getCD()));
            }
            throw new CMAOException(e,
                    MessageNoManager.DB_ERR_CONNECT, CMAOLogRegistType.COMMON,
                    Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_ELSERR.getCD()));
        } finally {
            if (trace != null) {
                trace.end();
            }
        }
    }

    /**
     * データベースコネクションを終了します。
     * <pre>
     * コネクションがnullだった場合は何もしません。
     * </pre>
     * @param conn データベースコネクション
     * @param trace トレース情報
     */
    public void closeConnection(final Connection conn, final TraceFileWriterForJBat trace) {
        if (trace != null) {
            trace.start();
        }
        // Rolling back before close keeps an unfinished transaction from staying on the connection
        // when it goes back to the pool. A failure in close is swallowed, and rollback swallows
        // its own failures, so this method never reports an error.
        try {
            // A null connection returns at once, yet finally still ends the trace, keeping start
            // and end paired.
            if (conn == null) {
                return;
            }
            /* クローズ前にrollbackもする。 */
            this.rollback(conn, trace);
            /* コネクションをクローズ */
            conn.close();
        } catch (SQLException e) {
            /* 何もしない。 */
        } finally {
            if (trace != null) {
                trace.end();
            }
        }
    }

    /**
     * データベースコミットをします。
     * <pre>
     * コネクションがnullの場合は何もしません。
     * </pre>
     * @param conn データベースコネクション
     * @param trace トレース情報
     * @throws CMAOException コミット失敗時
     */
    public void commit(final Connection conn, final TraceFileWriterForJBat trace) throws CMAOException {
        // A SQLException from commit is thrown as CMAOException with DB_ERR_CONNECT, as in
        // getConnection.
        if (trace != null) {
            trace.start();
        }
        try {
            // Null connections are skipped silently, so a caller cannot tell a missing connection
            // from a successful commit.
            if (conn == null) {
                return;
            }
            /* コミット */
            conn.commit();
        } catch (SQLException e) {
            // The original SQLException is kept as the cause, with the database-error status.
            throw new CMAOException(e, MessageNoManager.DB_ERR_CONNECT, CMAOLogRegistType.COMMON,
                    Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_DBERR.getCD()));
        } finally {
            if (trace != null) {
                trace.end();
            }
        }
    }

    /**
     * データベースロールバックをします。
     * <pre>
     * コネクションがnullの場合は何もしません。
     * </pre>
     * @param conn データベースコネクション
     * @param trace トレース情報
     */
    public void rollback(final Connection conn, final TraceFileWriterForJBat trace) {
        if (trace != null) {
            trace.start();
        }
        // Every SQLException from rollback is discarded, so callers such as closeConnection carry
        // on whether or not the rollback worked.
        try {
            if (conn == null) {
                return;
            }
            /* ロールバック */
            conn.rollback();
        } catch (SQLException e) {
            /* 何もしない。 */
        } finally {
            if (trace != null) {
                trace.end();
            }
        }
    }

    /**
     * コネクションマネージャーを解放する。
     * <pre>
     * dataSourceもNULLにするのはいけない。
     * （もし、何かしらの処理をしている途中でデストロイしてしまうと、その処理がdataSourceを使う処理だった時に、
     * 先にdataSourceがnullになってしまっているので、NullPointerExceptionが出てしまう）
     * </pre>
     */
    public void destroy() {
        // Only the first call gets past this check, because the instance field is cleared next;
        // later calls return without touching the pool.
        if (connManager == null) {
            return;
        }
        // Clearing the instance first makes getInstance return null from here on, while the static
        // dataSource keeps its reference, so code already holding the manager does not meet a null
        // pool.
        connManager = null;
        try {
            /* コネクションクローズ(dataSource自体はNULLにしない) */
            dataSource.close();
        } catch (SQLException e) {
            // 握りつぶす。
        }
    }

    /**
     * 可変の接続先情報が記述されたURLの可変情報を反映します。
     * <pre>
     * 可変情報として　「Host」　「Port」　「SID」　を取り出して、URLに反映させます。
     * ユーザーから指定されない場合は、定義ファイルの内容でURLを構成します。
     * </pre>
     * @param settings DB設定情報
     * @return 置換したURLを取得します。
     */
    private String getCustomizedURL(final CMAODatabaseSettings settings) {
        /* URL取得。 */
        String url = settings.getUrl();
        /* 置換 */
        url = url.replaceFirst("##HOST##", CMAOLibUtil.coalesce(this.host, settings.getHost()));
        url = url.replaceFirst("##PORT##", CMAOLibUtil.coalesce(this.port, settings.getPort()));
        url = url.replaceFirst("##SID##", CMAOLibUtil.coalesce(this.sid, settings.getSid()));
        /* 置換したURLを返す。 */
        return url;
    }

    /**
     * DB接続ホスト取得。
     * @return host DB接続ホスト
     */
    public String getHost() {
        // Returns only the value set on this manager, not the settings value, so it is null until
        // setHost is called.
        return host;
    }

    /**
     * DB接続ホスト設定。
     * @param host DB接続ホスト
     */
    public void setHost(final String host) {
        // The host, port and sid setters take effect only when initialize next builds the URL; a
        // pool already created keeps its old address.
        this.host = host;
    }

    /**
     * ポート取得。
     * @return port ポート
     */
    public String getPort() {
        return port;
    }

    /**
     * ポート設定。
     * @param port ポート
     */
    public void setPort(final String port) {
        this.port = port;
    }

    /**
     * ＳＩＤ取得。
     * @return sid SID取得
     */
    public String getSid() {
        return sid;
    }

    /**
     * ＳＩＤ設定。
     * @param sid ＳＩＤ
     */
    public void setSid(final String sid) {
        this.sid = sid;
    }

}
