/*
 * Counts communication errors in a sliding time window. It throws CMAOTransactionLimitException
 * once the errors within the last limitMinutes reach limitCounts. Timestamps are queued oldest
 * first. Each errorOccured call appends now, drops entries from the front that are limitMinutes or
 * more old, and then compares the queue size with the limit. Subclasses only pick the exception
 * type.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener;

import java.util.LinkedList;

import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CMAOTransactionLimitException;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CMAOTransactionLimitException.EXCEPTION_TYPE;

/**
 * 通信エラーの発生を数え、一定時間内の発生回数が上限に達したら例外を投げるリスナー
 */
public abstract class CMAOTransactionErrorListener {

    /** 例外タイプ */
    private final EXCEPTION_TYPE type;

    /** エラー発生累積時間上限（分） */
    private int limitMinutes;

    /** エラー発生累積回数上限（回） */
    private int limitCounts;

    /** エラー発生時刻（ミリ秒） */
    private final LinkedList<Long> occurredTimes = new LinkedList<Long>();

    /**
     * コンストラクタ
     * @param type 上限に達したときの例外タイプ
     */
    protected CMAOTransactionErrorListener(EXCEPTION_TYPE type) {
        this.type = type;
    }

    /**
     * 上限を設定する
     * @param minutes エラー発生累積時間上限（分）
     * @param counts エラー発生累積回数上限（回）
     */
    public void setLimit(int minutes, int counts) {
        this.limitMinutes = minutes;
        this.limitCounts = counts;
    }

    /**
     * エラーの発生を記録する。上限が正でない場合は例外を投げない。
     * @throws CMAOTransactionLimitException 直近の上限時間内のエラー発生回数が上限に達した場合
     */
    public synchronized void errorOccured() throws CMAOTransactionLimitException {
        // Until setLimit gives positive values, both limits are 0, so this check returns early and
        // nothing is recorded or thrown.
        if (this.limitMinutes <= 0 || this.limitCounts <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        this.occurredTimes.addLast(Long.valueOf(now));
        // 上限時間より前のエラーは数えない
        while (now - this.occurredTimes.getFirst().longValue() >= this.limitMinutes * 60000L) {
            this.occurredTimes.removeFirst();
        }
        // The queue is not cleared on throw, so each further error inside the same window throws
        // again.
        if (this.occurredTimes.size() >= this.limitCounts) {
            throw new CMAOTransactionLimitException(this.type, this.limitMinutes, this.limitCounts);
        }
    }
}
