package jp.co.ixronix.nttdata.cmAOclibJ.settings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOAPLogMsgConst;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst;

/**
 * プロセスの設定値をプロパティファイルから読み取り、プロセス全体の設定情報を集約
 */
public abstract class CMAOTotalSettingBase implements Serializable {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * プロパティファイル読込
     * @param aPropFilePath プロパティファイルパス
     * @param aTrace トレースファイル
     * @return プロパティ
     * @throws CMAOException 処理例外
     */
    protected Properties loadProperties(String aPropFilePath, TraceFileWriterForJBat aTrace)throws CMAOException{
        Properties prop = null;
        // aTrace must be non-null here, unlike in the settings classes.
        aTrace.start();
        prop = new Properties();
        try {
            InputStream is = new FileInputStream(aPropFilePath);
            try {
                // Reads the XML properties format, not key=value text.
                prop.loadFromXML(is);
            } finally {
                is.close();
            }
        } catch(IOException e) {
            StringBuffer buf = new StringBuffer();
            buf.append("ファイルを開けません。").append(CMAOConst.NL)
                    .append(aPropFilePath);
            // On failure, END is never written. The message carries the file path on its second
            // line, with code ERR_FILEIO (911).
            throw new CMAOException(e,CMAOAPLogMsgConst.ERR_FILEIO,CMAOLogRegistType.COMMON,buf.toString());
        }
        aTrace.end();
        return prop;
    }
}
