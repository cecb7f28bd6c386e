package jp.co.ixronix.nttdata.cmAOclibJ.util;

/**
 * 関数の処理結果
 */
public class CMAOFuncResult {

    /**
     * 処理ステータス
     */
    public enum OUT_STATUS {
        /** 正常 */
        FUNC_STATUS_OK(0),
        /** パラメータ不正 */
        FUNC_STATUS_PRMERR(1),
        /** DBエラー */
        FUNC_STATUS_DBERR(2),
        /** フォーマットエラー */
        FUNC_STATUS_FMTERR(3),
        /** その他エラー */
        FUNC_STATUS_ELSERR(9);

        private int cd;

        private OUT_STATUS(int cd) {
            this.cd = cd;
        }

        /**
         * ステータスコードを取得します。
         * @return ステータスコード
         */
        public int getCD() {
            return cd;
        }
    }

    /** 処理ステータス */
    private OUT_STATUS status;

    /** 正常終了したか */
    private boolean isOK = false;

    /**
     * コンストラクタ
     * @param status 処理ステータス
     */
    public CMAOFuncResult(OUT_STATUS status) {
        this.status = status;
    }

    /**
     * 処理ステータスを取得します。
     * @return 処理ステータス
     */
    public OUT_STATUS getStatus() {
        return status;
    }

    /**
     * 正常終了したかを設定します。
     * @param isOK 正常終了した場合はtrue
     */
    public void setOK(boolean isOK) {
        this.isOK = isOK;
    }
}
