/*
 * Carries the result of looking up one AP log format: the processing status given to
 * CMAOFuncResult at construction, plus the format text, the flag, the message number and the
 * program ID. Callers fill the last four through the setters after the object is built. The
 * program ID can be set here but has no getter in this class.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.ap;

import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOFuncResult;

/**
 * <PRE>
 * APログフォーマット取得結果
 * </PRE>
 */
public class CMAOAPLogMsgResult extends CMAOFuncResult {

    /** APログフォーマット */
    private String format;

    /** APログ識別コード（-F時のパラメータ） */
    private String flag;

    /** ログメッセージ番号 */
    private String msgID;

    /** プログラムID */
    private String programID;

    /**
     * コンストラクタ
     * @param status 処理ステータス
     */
    public CMAOAPLogMsgResult(OUT_STATUS status) {
        // The status is fixed here; format, flag, message number and program ID stay null until
        // their setters are called.
        super(status);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }
}
