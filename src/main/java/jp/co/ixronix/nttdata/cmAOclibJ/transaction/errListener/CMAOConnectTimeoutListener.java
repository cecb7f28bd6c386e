/*
 * An error listener whose limit exception carries the CONNECTION_TIMEOUT type; the counting and
 * the limits all come from CMAOTransactionErrorListener.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener;

import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CMAOTransactionLimitException.EXCEPTION_TYPE;

/**
 * コネクトタイムアウトが発生したときのリスナー
 */
public class CMAOConnectTimeoutListener extends CMAOTransactionErrorListener {

    /**
     * コンストラクタ
     */
    public CMAOConnectTimeoutListener() {
        super(EXCEPTION_TYPE.CONNECTION_TIMEOUT);
    }
}
