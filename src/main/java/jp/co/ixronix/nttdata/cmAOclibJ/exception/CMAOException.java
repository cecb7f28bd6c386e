package jp.co.ixronix.nttdata.cmAOclibJ.exception;

import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;

/**
 * AP異常クラス。<br>
 * スローキャスト元でメッセージ項目値となるパラメータワードを設定すること。<br>
 */
public class CMAOException extends Exception {
	private static final long serialVersionUID = 1L;
	
	/** メッセージID */
	private String msgID;
	
	/** レジストタイプ */
	private CMAOLogRegistType registType;
	
	/** パラメータワード */
	private Object[] paramWords;

	/**
	 * コンストラクタ<br>
	 * メッセージIDは空文字、レジストタイプとパラメータワードは未設定となる。
	 * @param e
	 */
	public CMAOException(Throwable e) {
		// The cause is kept in Exception's cause chain, and the detail message is taken from the
		// cause.
		super(e);
		// With no varargs given, paramWords becomes an empty array, not null; msgID is empty and
		// registType null.
		setParams("", null);
	}
	
	/**
	 * コンストラクタ <br>APからの呼び出す想定のコンストラクタ
	 * @param e
	 * @param msgID
	 * @param registType
	 * @param paramWords
	 */
	public CMAOException(Throwable e, String msgID, CMAOLogRegistType registType, Object...paramWords) {
		this(e);
		// Runs after this(e), so these values replace the empty defaults set there.
		setParams(msgID, registType, paramWords);
	}
	
	/**
	 * コンストラクタ<br>
	 * プログラムIDは保持しない。
	 * @param msgID
	 * @param programID プログラムID
	 * @param registType
	 * @param paramWords
	 */
	@SuppressWarnings("unused")
	public CMAOException(String msgID, String programID, CMAOLogRegistType registType, Object...paramWords) {
		// programID is dropped and no cause is set, so getCause() returns null.
		setParams(msgID, registType, paramWords);
	}
	
	/**
	 * コンストラクタ 複数パラメータを渡す場合はListでなく配列で渡すこと
	 * @param msgID
	 * @param registType
	 * @param paramWords
	 */
	public CMAOException(String msgID, CMAOLogRegistType registType, Object...paramWords) {
		// A List passed here arrives as a single element, not spread into separate parameters.
		this(msgID, null, registType, paramWords);
	}

	private void setParams(String msgID, CMAOLogRegistType registType, Object...paramWords) {
		this.msgID = msgID;
		this.registType = registType;
		// The array is stored without copying, so later changes by the caller show through
		// getParamWords.
		this.paramWords = paramWords;
	}
	
	/**
	 * @return the msgID
	 */
	public String getMsgID() {
		return msgID;
	}

	/**
	 * @param msgID the msgID to set
	 */
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	/**
	 * @return the registType
	 */
	public CMAOLogRegistType getRegistType() {
		return registType;
	}

	/**
	 * @param registType the registType to set
	 */
	public void setRegistType(CMAOLogRegistType registType) {
		this.registType = registType;
	}

	/**
	 * @return the paramWords
	 */
	public Object[] getParamWords() {
		return paramWords;
	}

	/**
	 * @param paramWords the paramWords to set
	 */
	public void setParamWords(Object... paramWords) {
		this.paramWords = paramWords;
	}
}
