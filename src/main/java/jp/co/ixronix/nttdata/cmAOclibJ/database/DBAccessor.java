package jp.co.ixronix.nttdata.cmAOclibJ.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.ConstantManager;
import jp.co.ixronix.nttdata.cmAOclibJ.constant.MessageNoManager;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMDBException;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;

/**
 * DBアクセス共通クラス。
 * <pre>
 * DBアクセスの共通部分を集約したクラス。
 * DbUtilsを利用して、共通のDBI処理を使う。
 * </pre>
 */
public final class DBAccessor {

    /** プログラムID（ログ出力用）。 */
    public static final String PROGRAM_ID = "cmAOdbacJ";

    /**
     * インスタンス化抑止。
     */
    private DBAccessor() {
        // The private constructor makes this a static-only helper class.
        super();
    }

    /**
     * 引数で渡されたコネクションをクローズします。
     * <pre>
     * 何かエラーがあっても、何もしない。
     * </pre>
     * @param conn コネクション
     */
    public static void closeConnection(final Connection conn) {
        try {
            // An already closed connection is skipped, so rollback is never attempted on it.
            if (conn == null || conn.isClosed()) {
                return;
            }
            /* クローズ前にrollbackもする。 */
            try {
                conn.rollback();
            } finally {
                // Uncommitted work has been rolled back first. The connection is closed even when
                // the rollback fails, and a SQLException from either step is swallowed.
                conn.close();
            }
        } catch (SQLException e) {
            /* 何もしない。 */
        }
    }


    /**
     * 汎用的な単純なＳＱＬを実行します。
     * <pre>
     * 本メソッドでは、汎用的な単純なＳＱＬを実行します。
     * SQLの検索条件でＩＮが使われている場合などは本メソッドが使えません。
     * </pre>
     * @param conn 	データベースコネクション
     * @param sql 	検索に使うSQL
     * @param bindList バインド順序順に項目値が格納されたリスト
     * @param tableName 検索対象テーブル名
     * @return 該当レコードリスト
     * @throws CMDBException DBエラー
     */
    public static List<Map<String, Object>> selectSql(final Connection conn, final String sql,
            final List<Object> bindList, final String tableName) throws CMDBException {

        // MapListHandler yields one map per row, keyed by column name.
        MapListHandler handler = new MapListHandler();

        QueryRunner runner = new QueryRunner();

        /* nullを除いたリストが返されるので、実行時にはこのリストのものを使う。 */
        List<Object> newBindList = new ArrayList<Object>();
        /* null時のSQL文書き換え。 */
        String sqlText = replaceNullObjectAndQuery(sql, bindList, newBindList);

        /* リスト→配列に変換。マッパーに渡すバインドパラメータ型に合わせるため。 */
        // Parameters come from newBindList, not bindList, because nulls were written into the SQL
        // and dropped. Example: "A=? AND B=?" with [1, null] runs as "A=? AND B=NULL" with [1].
        Object[] bindParams = newBindList.toArray();

        try {
            /* リストで返却する。 */
            // With no matching rows, DbUtils returns an empty list, not null.
            return runner.query(conn, sqlText, handler, bindParams);

        } catch (SQLException e) {
            /* 例外作成。 */
            CMDBException mpcExp = new CMDBException(e);

            /* CMDBExceptionステータスコード。 */
            mpcExp.setStatusCode(ConstantManager.HTTP_INTERNAL_ERROR);

            /* DBExceptionログ用の変数宣言。 */
            List<String> msgList = new ArrayList<String>();

            /* DBエラーコード格納。 */
            msgList.add(String.valueOf(e.getErrorCode()));
            /* 同時に対象テーブルも格納。 */
            msgList.add(tableName);

            /* バインドパラメータがある場合。 */
            if (newBindList.size() != 0) {
                /* メッセージＮｏセット（キー付きDB異常）。 */
                mpcExp.setMsgNo(MessageNoManager.DB_ERR_STAT_TBL_KEY);
                // The keys are the non-null bind values joined by commas, e.g. [1, "x"] gives
                // "1,x". The message words are then error code, table and keys.
                StringBuffer buf = new StringBuffer();
                /* バインドのキーを作成する。 */
                for (int i = 0; i < newBindList.size(); i++) {
                    buf.append(newBindList.get(i));
                    if (i + 1 < newBindList.size()) {
                        buf.append(",");
                    }
                }
                msgList.add(buf.toString());
            }
            else {
                /* メッセージＮｏセット（DB異常）。 */
                mpcExp.setMsgNo(MessageNoManager.DB_ERR_STAT_TBL);
            }

            /* ログメッセージリスト設定。 */
            mpcExp.setParamWords(msgList);
            /* データ不正。 */
            mpcExp.setRegistType("1");

            /* 例外発行。 */
            throw mpcExp;
        }
    }

    /**
     * 汎用的な単純なＳＱＬを実行します。
     * <pre>
     * 本メソッドでは、汎用的な単純なＳＱＬを実行します。
     * SQLの検索条件でＩＮが使われている場合などは本メソッドが使えません。
     * 返り値の部分については、beanの型をパラメータとして渡して、指定されたbeanの型での返却とします。
     * </pre>
     * @param conn 	データベースコネクション
     * @param sql 	検索に使うSQL
     * @param bindList バインド順序順に項目値が格納されたリスト
     * @param targetBeans データ格納beansの型
     * @param tableName テーブル名
     * @return 該当レコードリスト
     * @throws CMDBException DBエラー
     */
    public static <T> List<T> selectSqlGetBeans(final Connection conn, final String sql,
            final List<Object> bindList, final Class<T> targetBeans,
            final String tableName) throws CMDBException {
        // BeanListHandler maps each row onto a new targetBeans instance by matching column names
        // to property names.
        BeanListHandler<T> handler = new BeanListHandler<T>(targetBeans);

        QueryRunner runner = new QueryRunner();

        /* nullを除いたリストが返されるので、実行時にはこのリストのものを使う。 */
        List<Object> newBindList = new ArrayList<Object>();
        /* null時のSQL文書き換え。 */
        String sqlText = replaceNullObjectAndQuery(sql, bindList, newBindList);
        /* リスト→配列に変換。マッパーに渡すバインドパラメータ型に合わせるため。 */
        Object[] bindParams = newBindList.toArray();

        try {
            /* リストで返却する。 */
            return runner.query(conn, sqlText, handler, bindParams);

        } catch (SQLException e) {
            /* 例外作成。 */
            CMDBException mpcExp = new CMDBException(e);

            /* CMDBExceptionステータスコード。 */
            mpcExp.setStatusCode(ConstantManager.HTTP_INTERNAL_ERROR);

            // As in selectSql, the words are error code and table, then the keys when bind values
            // remain.
            List<String> msgList = new ArrayList<String>();
            /* DBエラーコード格納。 */
            msgList.add(String.valueOf(e.getErrorCode()));
            /* 同時に対象テーブルも格納。 */
            msgList.add(tableName);
            mpcExp.setParamWords(msgList);

            /* バインドパラメータがある場合。 */
            if (newBindList.size() != 0) {
                /* メッセージＮｏセット（キー付きDB異常）。 */
                mpcExp.setMsgNo(MessageNoManager.DB_ERR_STAT_TBL_KEY);
                StringBuffer buf = new StringBuffer();
                /* バインドのキーを作成する。 */
                for (int i = 0; i < newBindList.size(); i++) {
                    buf.append(newBindList.get(i));
                    if (i + 1 < newBindList.size()) {
                        buf.append(",");
                    }
                }

                /* ログメッセージリスト設定。 */
                msgList.add(buf.toString());
                mpcExp.setParamWords(msgList);
            }
            else {
                /* メッセージＮｏセット（DB異常）。 */
                mpcExp.setMsgNo(MessageNoManager.DB_ERR_STAT_TBL);
            }

            /* データ不正。 */
            mpcExp.setRegistType("1");

            /* 例外発行。 */
            throw mpcExp;
        }
    }


    /**
     * 汎用的な単純なＵＰＤＡＴＥを実行します。
     * <pre>
     * 本メソッドでは、汎用的な単純なＵＰＤＡＴＥを実行します。
     * UPDATEのWHERE句で、ＩＮが使われている場合などは本メソッドが使えません。
     * </pre>
     * @param conn 	データベースコネクション
     * @param sql 	更新に使うSQL
     * @param bindList バインド順序順に項目値が格納されたリスト
     * @param tableName 更新対象テーブル名
     * @param isNotFoundErr レコードが１つも対象にならなかったときにエラーにする場合は、true
     * @return 処理件数
     * @throws CMDBException DBエラー
     */
    public static int updateSql(final Connection conn, final String sql,
            final List<Object> bindList, final String tableName,
            final boolean isNotFoundErr) throws CMDBException {

        QueryRunner runner = new QueryRunner();

        /* ＮＵＬＬの変換など。 */
        List<Object> newBindList = new ArrayList<Object>();
        /* null時のSQL文書き換え。 */
        String sqlText = replaceNullObjectAndQuery(sql, bindList, newBindList);

        /* リスト→配列に変換。マッパーに渡すバインドパラメータ型に合わせるため。 */
        Object[] bindParams = newBindList.toArray();

        int count = 0;
        /* レコードが存在しない状態。 */
        boolean isNotFound = false;

        try {
            /* ＵＰＤＡＴＥする。 */
            count = runner.update(conn, sqlText, bindParams);
            /* 更新がすべて０件に対する場合で、エラーとする設定のときは、エラーとする。
             * ０件に対する場合は更新がされない。*/
            if (isNotFoundErr && count <= 0) {
                /* レコードが存在しない場合。 */
                isNotFound = true;
                /* 対象がない場合のメッセージ。 */
                // This SQLException sends the zero-row case through the same catch, and isNotFound
                // tells it apart from a driver error. A negative count also counts as not found.
                throw new SQLException("更新対象が０件");
            }

            /* 処理件数を返す。 */
            return count;

        } catch (SQLException e) {
            /* 例外作成。 */
            CMDBException mpcExp = new CMDBException(e);

            /* CMDBExceptionステータスコード。 */
            mpcExp.setStatusCode(ConstantManager.HTTP_INTERNAL_ERROR);

            /* テーブルにレコードが存在しない場合の処理。 */
            if (isNotFound) {
                /* メッセージＮｏセット（レコードなし）。 */
                mpcExp.setMsgNo(MessageNoManager.DB_ERR_NOT_FOUND);
            }
            /* ＳＱＬエラーの場合。 */
            else {
                /* バインドパラメータがあるかどうか。 */
                if (newBindList.size() > 0) {
                    /* メッセージＮｏセット（キー付きDB異常）。 */
                    mpcExp.setMsgNo(MessageNoManager.DB_ERR_STAT_TBL_KEY);
                }
                else {
                    /* メッセージＮｏセット（DB異常）。 */
                    mpcExp.setMsgNo(MessageNoManager.DB_ERR_STAT_TBL);
                }
            }

            /* DBExceptionログ用の変数宣言。 */
            List<String> msgList = new ArrayList<String>();
            /* キー付きのDBエラー/キー付きのDB警告の場合。 */
            if (!MessageNoManager.DB_ERR_NOT_FOUND.equals(mpcExp.getMsgNo())) {
                /* DBエラーコード格納。 */
                msgList.add(String.valueOf(e.getErrorCode()));
            }
            /* 同時に対象テーブルも格納。 */
            msgList.add(tableName);
            /* バインドパラメータがある場合。 */
            if (newBindList.size() > 0) {
                // For DB_ERR_NOT_FOUND the words are table then keys; otherwise error code, table
                // and keys. With no bind values the keys are left out and registType stays unset.
                mpcExp.setParamWords(msgList);

                /* データ不正。 */
                mpcExp.setRegistType("1");

                StringBuffer buf = new StringBuffer();
                /* バインドのキーを作成する。 */
                for (int i = 0; i < newBindList.size(); i++) {
                    buf.append(newBindList.get(i));
                    if (i + 1 < newBindList.size()) {
                        buf.append(",");
                    }
                }
                /* DBエラーパラメータ文字数チェック。
                 * ログに表示されるパラメータの文字数を調整する。 */
                if (buf.toString().length() <= 300) {
                    msgList.add(buf.toString());
                }
                else {
                    // Keys over 300 characters are cut to the first 300 plus "…". A 350-character
                    // key string logs as 301 characters.
                    msgList.add(buf.toString().substring(0, 300) + "…");
                }
            }

            /* ログメッセージリスト設定。 */
            mpcExp.setParamWords(msgList);

            /* 例外発行。 */
            throw mpcExp;
        }
    }

    /**
     * データベースロールバックをします。
     * <pre>
     * コネクションがnullだった場合は何もしません。
     * </pre>
     * @param conn データベースコネクション
     */
    public static void rollBack(final Connection conn) {
        // Failures are swallowed, and a null connection is ignored.
        if (conn != null) {
            try {
                /* ロールバック */
                conn.rollback();
            } catch (SQLException e) {
                /* 何もしない。 */
            }
        }
    }

    /**
     * データベースコミットをします。
     * <pre>
     * コネクションがnullだった場合は何もしません。
     * </pre>
     * @param conn データベースコネクション
     * @throws CMDBException コミット失敗時
     */
    public static void commit(final Connection conn) throws CMDBException {
        // Unlike rollBack, a failed commit is thrown as CMDBException with DB_ERR_CONNECT and the
        // driver error code.
        if (conn != null) {
            try {
                /* コミット */
                conn.commit();
            } catch (SQLException e) {
                /* 例外作成。 */
                CMDBException mpcExp = new CMDBException(e);

                /* CMDBExceptionステータスコード。 */
                mpcExp.setStatusCode(ConstantManager.HTTP_INTERNAL_ERROR);
                /* メッセージＮｏセット（通常DBエラー）。 */
                mpcExp.setMsgNo(MessageNoManager.DB_ERR_CONNECT);

                /* DBExceptionログ用の変数宣言。 */
                List<String> msgList = new ArrayList<String>();

                /* DBエラーコード格納。 */
                msgList.add(String.valueOf(e.getErrorCode()));

                /* ログメッセージリスト設定。 */
                mpcExp.setParamWords(msgList);

                /* データ不正。 */
                mpcExp.setRegistType("1");

                /* 例外発行。 */
                throw mpcExp;
            }
        }
    }

    /**
     * NULLオブジェクトを「NULL」という文字列に置換し、パラメータにセットされた「？」を
     * 数値やそれ以外のＯｂｊｅｃｔへの処理に応じて、クエリに変更します。
     * <pre>
     * パラメータのリスト内にnullオブジェクトがある場合には、バインドリストから削除して
     * そこだけそのままSQLに埋め込むようにします。
     * 例えば ……Ｓ ? の場合、null---> ……Ｓ NULL という感じに変換します。
     * </pre>
     * @param sql 変換前のSQL
     * @param bindList バインド順序順に項目値が格納されたリスト
     * @param newBindList 変換後のバインドリスト
     * @return 変換後のSQL
     */
    private static String replaceNullObjectAndQuery(final String sql, final List<Object> bindList,
            final List<Object> newBindList) {
        /* バインド値がない、または、バインド値の個数が０の場合。 */
        if (bindList == null || bindList.size() == 0) {
            // newBindList is left empty here, so the caller binds nothing.
            return sql;
        }
        // Every '?' character counts, including any inside quoted literals or comments. If the
        // count differs from bindList.size(), the SQL comes back unchanged and newBindList stays
        // empty.
        int bindCnt = 0;
        /* 正規表現パターン。 */
        Pattern pattern = Pattern.compile("[?]");
        /* Matcherをつくる。 */
        Matcher matcher = pattern.matcher(sql);
        /* ＳＱＬ文の「?」の個数を取得する。 */
        while (matcher.find()) {
            bindCnt++;
        }
        /* 「?」がない場合。
         * また「?」の個数とバインドパラメータの個数が一致しない場合。（通常は一致するはず）。 */
        if (bindCnt != bindList.size()) {
            /* 何もしない。 */
            return sql;
        }

        /* newバインドリストへの格納と、その値をSQLに埋め込む処理。 */
        /* 新しいＳＱＬ文字列を格納する文字列バッファをつくる。 */
        StringBuffer newSql = new StringBuffer();
        // The counts match at this point, so indexCnt never runs past bindList. It advances on
        // every '?' so that each value stays paired with its own marker.
        char [] sqlChars = sql.toCharArray();
        int indexCnt = 0;
        String addWord = "";
        for (int i = 0; i < sqlChars.length; i++) {
            /* １文字づつ調べる。 */
            addWord = String.valueOf(sqlChars[i]);

            /* もし?である場合。 */
            if (sqlChars[i] == '?') {
                /* ?の箇所めに挿入するはずのバインドパラメータがnullであれば、SQLにそのままNULLを
                 * 差し込む。 */
                if (bindList.get(indexCnt) == null) {
                    // The literal text NULL replaces the marker, without quotes, and the null is
                    // not bound.
                    addWord = "NULL";
                }
                else {
                    /* 通常のバインドパラメータの場合は、そのまま新しいバインドリストに格納する。 */
                    newBindList.add(bindList.get(indexCnt));
                }
                /* バインドインデックス。 */
                indexCnt++;
            }
            /* 文字を追加する。 */
            newSql.append(addWord);
        }

        /* 新しいSQLを返す。 */
        return newSql.toString();
    }
}
