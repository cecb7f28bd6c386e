package jp.co.ixronix.nttdata.cmAOclibJ.settings;

import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;

/**
 * マルチスレッド設定値のフィールドを表すクラス<br>
 * ※プロパティファイルに設定された値を読み込みます。
 */
public class CMAOThreadSettings extends CMAOSettingsBase {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * PROPキー属性 : 多重さ
     */
    private static final String KEY_MULTIPLICITY = "MULTIPLICITY";


    /**
     * 多重さ
     */
    private String multiplicity;

    /**
     * コンストラクタ
     * @param aProp プロパティ
     * @param aTrace トレースログ
     */
    public CMAOThreadSettings(Properties aProp, TraceFileWriterForJBat aTrace) {
        super(aProp, aTrace);
    }

    /**
     * 属性読み込み
     * @param aProp プロパティ
     * @param aTrace トレースログ
     */
    @Override
    protected void readProperties(Properties aProp, TraceFileWriterForJBat aTrace) {
        // The base constructor also writes START and END, so the trace shows START, START, END,
        // END.
        if(aTrace != null) aTrace.start();
        // Stored as the raw string without parsing; null when the key is absent.
        this.multiplicity = aProp.getProperty(KEY_MULTIPLICITY);
        if(aTrace != null) aTrace.end();
    }

    /**
     * 多重さを取得します。
     * @return 多重さ
     */
    public String getMultiplicity() {
        return this.multiplicity;
    }

    /**
     * 多重さを設定します。
     * @param aMultiplicity 多重さ
     */
    public void setMultiplicity(String aMultiplicity) {
        this.multiplicity = aMultiplicity;
    }
}
