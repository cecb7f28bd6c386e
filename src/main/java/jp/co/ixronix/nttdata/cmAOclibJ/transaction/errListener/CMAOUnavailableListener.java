/*
 * An error listener whose limit exception carries the UNVALIABLE_TIMEOUT type; the counting and
 * the limits all come from CMAOTransactionErrorListener.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener;

import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CMAOTransactionLimitException.EXCEPTION_TYPE;

/**
 * サーバビジーが発生したときのリスナー
 */
public class CMAOUnavailableListener extends CMAOTransactionErrorListener {

    /**
     * コンストラクタ
     */
    public CMAOUnavailableListener() {
        super(EXCEPTION_TYPE.UNVALIABLE_TIMEOUT);
    }
}
