/*
 * Base for settings objects that fill their fields from Properties during construction, tracing
 * START and END around the subclass's readProperties when a trace writer is given. Helper methods
 * turn property strings into numbers, substituting -1 for unparsable times and 0 for unparsable
 * counts, so callers check the result instead of catching exceptions.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.settings;

import java.io.Serializable;
import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;

/**
 * 設定値を読み込むための抽象クラス
 * 必要に応じて、メソッドを追加・変更する。
 */
public abstract class CMAOSettingsBase implements Serializable {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 数値設定値のデフォルト値
     */
    private static final int DEFAULT_COUNT_FOR_VALID = 0;

    /**
     * 時間設定値のデフォルト値
     */
    private static final int DEFAULT_TIME_FOR_VALID = -1;

    /**
     * 構築
     * @param aProp プロパティ
     * @param aTrace トレースログ
     */
    public CMAOSettingsBase(Properties aProp, TraceFileWriterForJBat aTrace) {
        if(aTrace != null) aTrace.start();
        // Runs inside the superclass constructor, so subclass field initializers run afterwards
        // and would replace any values set here.
        this.readProperties(aProp, aTrace);
        if(aTrace != null) aTrace.end();
    }

    /**
     * 属性読み込み
     * @param aProp プロパティ
     * @param aTrace トレースログ
     */
    protected abstract void readProperties(Properties aProp, TraceFileWriterForJBat aTrace);

    /***
     * 時間設定値読み込み<br>
     * 読み込んだ設定値が正常である場合は正常な設定値を、異常である場合は異常な値(マイナスの整数)を返す。
     * @param aTimeVal 時間設定値
     * @return 時間を表す設定値(マイナス可)
     */
    protected int getTimeVal(String aTimeVal) {
        int timeVal = DEFAULT_TIME_FOR_VALID;

        try{
            // Null or non-numeric input such as "10s", and values beyond int range, raise
            // NumberFormatException and fall back to -1.
            timeVal = Integer.parseInt(aTimeVal);
        } catch (NumberFormatException e) {
            timeVal = DEFAULT_TIME_FOR_VALID;
        }

        return timeVal;
    }

    /**
     * 時間設定値読み込み(long)<br>
     * 読み込んだ設定値が正常である場合は正常な設定値を、異常である場合は異常な値(マイナスの整数)を返す。
     * @param aTimeVal 時間設定値
     * @return 時間を表す設定値(マイナス可)
     */
    protected long getTimeValLong(String aTimeVal) {
        // Follows the same rule over the long range; a configured "-1" also returns -1, so it
        // cannot be told apart from the fallback.
        long timeVal = DEFAULT_TIME_FOR_VALID;

        try{
            timeVal = Long.parseLong(aTimeVal);
        } catch (NumberFormatException e) {
            timeVal = DEFAULT_TIME_FOR_VALID;
        }

        return timeVal;
    }


    /**
     * 数値設定値読み込み<br>
     * 読み込んだ設定値が正常である場合は正常な設定値を、異常である場合は0を返す。
     * @param aCountVal 数値設定値
     * @return 数値(引数と同一/マイナス可)
     */
    protected int getCountVal(String aCountVal) {
        int countVal = DEFAULT_COUNT_FOR_VALID;

        try{
            // Falls back to 0, which cannot be told apart from a configured "0".
            countVal = Integer.parseInt(aCountVal);
        } catch (NumberFormatException e) {
            countVal = DEFAULT_COUNT_FOR_VALID;
        }

        return countVal;
    }
}
