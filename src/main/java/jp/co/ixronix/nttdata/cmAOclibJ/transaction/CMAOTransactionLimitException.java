/*
 * Signals that consecutive transaction errors of one kind have reached their limit. It keeps the
 * error kind so callers can branch on it through getExceptionType. The common-log message is built
 * from the limit minutes, the count and the kind's display name.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction;

import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOAPLogMsgConst;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;

/**
 * トランザクション連続エラーが上限に達した場合の例外
 *
 */
public class CMAOTransactionLimitException extends CMAOException {

	/**
	 * シリアルバージョンUID 
	 */
	private static final long					serialVersionUID	= 1L;
	
	/**
	 * 
	 * 例外タイプ列挙型
	 *
	 */
	public static enum EXCEPTION_TYPE{
		/** コネクトタイムアウト */
		CONNECTION_TIMEOUT("コネクトタイムアウト"),
		/** リードタイムアウト */
		READ_TIMEOUT("リードタイムアウト"),
		/** サーバビジー */
		UNVALIABLE_TIMEOUT("サーバビジー");
		
		private String name;
		
		EXCEPTION_TYPE(String name){
			this.name = name;
		}
		public String getName() {
			return this.name;
		}
	}
	
    /** 例外タイプ */
    private EXCEPTION_TYPE type;
    
    /**
     * トランザクション連続エラーが上限に達した場合の例外クラスのコンストラクタ
     * @param type --- エラー種別
     * @param minutes --- 連続エラー（分）
     * @param counts --- 連続エラー（回数）
     */
    public CMAOTransactionLimitException(EXCEPTION_TYPE type, int minutes, int counts){
        // The type's display name is the last message argument, so a null type fails here with a
        // NullPointerException before the field is set.
        super(CMAOAPLogMsgConst.ERR_HTTP_LIMITOVER, CMAOLogRegistType.COMMON, minutes, counts, type.getName());
        this.type = type;
    }
    
    /**
     * 例外タイプを取得する. 
     * @return EXCEPTION_TYPE例外タイプ
     */
    public EXCEPTION_TYPE getExceptionType(){
        return this.type;
    }
}
