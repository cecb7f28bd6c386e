/*
 * An error listener whose limit exception carries the READ_TIMEOUT type; the counting and the
 * limits all come from CMAOTransactionErrorListener.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener;

import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CMAOTransactionLimitException.EXCEPTION_TYPE;

/**
 * リードタイムアウトが発生したときのリスナー
 */
public class CMAOReadTimeoutListener extends CMAOTransactionErrorListener {

    /**
     * コンストラクタ
     */
    public CMAOReadTimeoutListener() {
        super(EXCEPTION_TYPE.READ_TIMEOUT);
    }
}
