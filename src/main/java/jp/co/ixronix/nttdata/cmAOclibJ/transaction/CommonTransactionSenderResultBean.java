/*
 * Holds what one transaction send returned: the HTTP status code, which stays 0 until it is set,
 * and the response body, which stays null until it is set.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction;

/**
 * トランザクション送信結果
 */
public class CommonTransactionSenderResultBean {

    /** HTTPステータスコード */
    private int httpStatusCode;

    /** 応答本文 */
    private String result;

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
