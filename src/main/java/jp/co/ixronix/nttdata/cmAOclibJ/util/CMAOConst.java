package jp.co.ixronix.nttdata.cmAOclibJ.util;

/**
 * CMAO Lib 共通定数
 */
public final class CMAOConst {

    /** 改行 */
    public static final String NL = "\n";

    /** パス区切り文字 */
    public static final String DIR_DELIMITER = "/";

    /**
     * バッチ日付取得種別
     */
    public enum BATDATE_TYPE {
        /** 当日 */
        TODAY,
        /** 翌日 */
        TOMMOROW,
        /** 前日 */
        YESTERDAY
    }

    /**
     * インスタンス化抑止
     */
    private CMAOConst() {
    }
}
