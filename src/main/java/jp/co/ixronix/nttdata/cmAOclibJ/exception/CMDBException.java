package jp.co.ixronix.nttdata.cmAOclibJ.exception;

import java.sql.SQLException;
import java.util.List;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.ConstantManager;

/**
 * プログラムの処理中に発生したDB例外<br>
 */
public class CMDBException extends SQLException
{

	/** シリアルUID */
	private static final long serialVersionUID = 1L;

	/** シスログ出力フラグ */
	private boolean msgOutPutFlg = true;

	/** ステータスコード */
	private int statusCode = ConstantManager.HTTP_INTERNAL_ERROR;

	/** プログラムID */
	private String programId;

	/** メッセージ番号(パラメータあるもの) */
	private String msgNo;

	/** レジストタイプ */
	private String registType;

	/** パラメータワード */
	private List<String> paramWords;

	/**
	 * コンストラクタ<br>
	 * 元例外のメッセージ、SQLState、エラーコード、スタックトレースを引き継ぐ。
	 * 
	 * @param e
	 *            SQL例外
	 */
	public CMDBException(SQLException e)
	{
		// Copies the message, SQLState and vendor error code, but links neither the cause nor the
		// next-exception chain, so getCause() returns null. A null e throws NullPointerException
		// here.
		super(e.getMessage(), e.getSQLState(), e.getErrorCode());
		// Reuses the original trace so logs point to where the SQL error was thrown, not to this
		// wrapper.
		setStackTrace(e.getStackTrace());
	}

	/**
	 * メッセージ出力フラグを取得する
	 * 
	 * @return msgOutPutFlg boolean型
	 */
	public boolean isMsgOutPutFlg()
	{
		return msgOutPutFlg;
	}

	/**
	 * メッセージ出力フラグを設定する
	 * 
	 * @param msgOutPutFlg
	 *            boolean型
	 */
	public void setMsgOutPutFlg(boolean msgOutPutFlg)
	{
		this.msgOutPutFlg = msgOutPutFlg;
	}

	/**
	 * ステータスコードを取得する
	 * 
	 * @return the statusCode
	 */
	public int getStatusCode()
	{
		return statusCode;
	}

	/**
	 * ステータスコードを設定する
	 * 
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(int statusCode)
	{
		// Replaces the default of HTTP_INTERNAL_ERROR (600); no range check is made.
		this.statusCode = statusCode;
	}

	/**
	 * プログラムIDを取得する
	 * 
	 * @return the programId
	 */
	public String getProgramId()
	{
		return programId;
	}

	/**
	 * プログラムIDを設定する
	 * 
	 * @param programId
	 *            the programId to set
	 */
	public void setProgramId(String programId)
	{
		this.programId = programId;
	}

	/**
	 * msgNoを取得する
	 * 
	 * @return msgNo メッセージ番号
	 */
	public String getMsgNo()
	{
		return msgNo;
	}

	/**
	 * msgNoを設定する
	 * 
	 * @param msgNo
	 *            メッセージ番号
	 */
	public void setMsgNo(String msgNo)
	{
		this.msgNo = msgNo;
	}

	/**
	 * @return registType レジストタイプ
	 */
	public String getRegistType()
	{
		return registType;
	}

	/**
	 * @param registType
	 *            設定するレジストタイプ
	 */
	public void setRegistType(String registType)
	{
		this.registType = registType;
	}

	/**
	 * @return  パラメータワード
	 */
	public List<String> getParamWords()
	{
		return paramWords;
	}

	/**
	 * @param paramWords パラメータワード
	 */
	public void setParamWords(List<String> paramWords)
	{
		// Stored by reference, not copied; null is accepted.
		this.paramWords = paramWords;
	}

}
