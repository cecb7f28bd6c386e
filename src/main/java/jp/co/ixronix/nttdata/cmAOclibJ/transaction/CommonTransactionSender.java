/*
 * Posts an XML transaction over HTTP using the connection, timeout, retry and pacing values held
 * in CMAOTransferSettings, and returns the status code and response body in a result bean.
 * sendTransaction opens a new connection for each pass of its outer loop and retries connect
 * timeouts on that connection. After a 503 or a read timeout it goes back for a new connection. It
 * throws CMAOException once a retry limit is passed or on any other I/O failure. Each timeout or
 * busy reply is reported to the matching listener field, which is called directly, so that
 * listener must be registered before the error can occur.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.ConstantManager;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOAPLogMsgConst;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOLogRegistType;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAOTransferSettings;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOConnectTimeoutListener;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOReadTimeoutListener;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOUnavailableListener;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOFuncResult;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOLibUtil;

/**
 * 
 *HTTPでトランザクションを送信するクラス.
 */
public class CommonTransactionSender {
    /** コンテントタイプ */
    private static final String CONTENT_TYPE = "Content-Type";
    
    /** 送信フラグ */
    private boolean             sendFlag     = false;
    
    /** 送信カウント */
    private int sendCount = 0;

    /**
     * 接続先やタイムアウト・リトライ等の送信設定を保持したオブジェクト。
     */
    private CMAOTransferSettings settings;
    
    /** コネクトタイムアウトしたときのリスナー */
    private CMAOConnectTimeoutListener connErrListener;
    
    /** リードタイムアウトしたときのリスナー */
    private CMAOReadTimeoutListener readErrListener;
    
    /** サーバーリソースエラーのときのリスナー */
    private CMAOUnavailableListener busyErrListener;
    
    
    /**
     * Keeps the settings reference; every later method reads URLs, timeouts and limits from it, so
     * it must not be null when they run.
     */
    public CommonTransactionSender(CMAOTransferSettings settings) {
        this.settings = settings;
    }

    /**
     * コネクトタイムアウトしたときのリスナーを登録する
     * @param listener
     * @param isSetDefaultLimitVal
     */
    public void setConnectionErrorListener(CMAOConnectTimeoutListener listener, boolean isSetDefaultLimitVal) {
        this.connErrListener = listener;
        
        // When true, the listener's limit comes from the connect-timeout minutes and counts in
        // settings; with false, whatever limit the listener already has is left alone. A null
        // listener with true fails here.
        if (isSetDefaultLimitVal) {
            connErrListener.setLimit(
                    this.settings.getConnectTimeoutErrLimitMinutesVal(),
                    this.settings.getConnectTimeoutErrLimitCountsVal());
        }
    }

    /**
     * コネクトタイムアウトしたときのリスナーを登録する
     * @param listener
     */
    public void setConnectionErrorListener(CMAOConnectTimeoutListener listener) {
        // Registers with the limit values from settings, the same as passing true.
        this.setConnectionErrorListener(listener, true);
    }

    /**
     * リードタイムアウトしたときのリスナーを登録する
     * @param listener
     * @param isSetDefaultLimitVal
     */
    public void setReadTimeoutListener(CMAOReadTimeoutListener listener, boolean isSetDefaultLimitVal) {
        this.readErrListener = listener;
        
        // Same pattern as the connect listener, but with the read-timeout minutes and counts.
        if (isSetDefaultLimitVal) {
            readErrListener.setLimit(
                    this.settings.getReadTimeoutErrLimitMinutesVal(),
                    this.settings.getReadTimeoutErrLimitCountsVal());
        }
    }

    /**
     * リードタイムアウトしたときのリスナーを登録する
     * @param listener
     */
    public void setReadTimeoutListener(CMAOReadTimeoutListener listener) {
        this.setReadTimeoutListener(listener, true);
    }
    
    /**
     * サーバビジーのときのリスナーを登録する
     * @param listener
     * @param isSetDefaultLimitVal
     */
    public void setUnavailableListener(CMAOUnavailableListener listener, boolean isSetDefaultLimitVal) {
        this.busyErrListener = listener;
        
        // Uses the busy-error minutes and counts from settings.
        if (isSetDefaultLimitVal) {
            busyErrListener.setLimit(
                    this.settings.getBusyErrLimitMinutesVal(),
                    this.settings.getBusyErrLimitCountsVal());
        }
    }
    
    /**
     * サーバビジーのときのリスナーを登録する
     * @param listener
     */
    public void setUnavailableListener(CMAOUnavailableListener listener) {
        this.setUnavailableListener(listener, true);
    }

    /**
     * 送信フラグを取得する 
     * @return 送信できた場合はtrue
     */
    public boolean getSendFlag() {
        // sendTransaction sets this to true after a reply is handled, including the codes that end
        // without reading a body; nothing in this class sets it back to false.
        return this.sendFlag;
    }
    
    /**
     * 送信設定値をセットする 
     * @param httpConn HTTPコネクション
     */
    private void setSettingValues(HttpURLConnection httpConn, TraceFileWriterForJBat trace) {
    	// The trace start/end pair wraps only the property setup and is skipped when no trace
    	// writer is given.
    	if(trace != null){
    		trace.start();
    	}
        // Output is enabled so the XML body can be written through getOutputStream later.
        httpConn.setDoOutput(true);
        if (CMAOLibUtil.isNotEmpty(this.settings.getContentType())) {
            httpConn.setRequestProperty(CONTENT_TYPE, this.settings.getContentType());
        }
        // A negative timeout leaves the connection's own default in place; 0 is passed on, which
        // HttpURLConnection treats as no timeout.
        if (this.settings.getConnectTimeoutMillisVal() >= 0) {
            httpConn.setConnectTimeout(this.settings.getConnectTimeoutMillisVal());
        }
        if (this.settings.getReadTimeoutMillisVal() >= 0) {
            httpConn.setReadTimeout(this.settings.getReadTimeoutMillisVal());
        }
        if(trace != null){
    		trace.end();
    	}
    }
    
    /**
     * トランザクションを送信する。 
     * @param xml 送信するXMLデータ
     * @return トランザクション送信結果
     * @throws CMAOException 何らかのエラーが起きた場合
     */
    public CommonTransactionSenderResultBean sendTransaction(String xml, TraceFileWriterForJBat trace) throws CMAOException {
        // Paired with trace.end in the finally block, so the trace span closes on return and on
        // every thrown exception.
        if(trace != null){
    		trace.start();
    	}
        CommonTransactionSenderResultBean result = new CommonTransactionSenderResultBean();
        // These two counters live for the whole call, so busy and read-timeout retries accumulate
        // across the new connections opened by the outer loop.
        int busyRetriedCount = 0;
        int readRetriedCount = 0;

        try {
            while (true) {
                HttpURLConnection httpConn = null;
                try {
                    URL urlObj = null;
                    // An XML string starting with <EXTERNAL> goes to the alternate URL when one is
                    // configured; any other body, or a missing alternate URL, uses the main URL. A
                    // null xml fails here.
                    if (xml.startsWith("<EXTERNAL>") && CMAOLibUtil.isNotEmpty(this.settings.getUrlEx(), true)) {
                        urlObj = new URL(this.settings.getUrlEx());
                    } else {
                        urlObj = new URL(this.settings.getUrl());
                    }
                    // openConnection does not contact the server yet; the network connection is
                    // made by connect below.
                    httpConn = (HttpURLConnection) urlObj.openConnection();
                    this.setSettingValues(httpConn, trace);
                    if(trace != null){
	                    trace.info("xml = [" + xml + "]");
	                    trace.info("URL = [" + httpConn.getURL().toString() + "]");
	                    trace.info("Content-Type = [" + httpConn.getRequestProperty(CONTENT_TYPE) + "]");
	                    trace.info("ConnectionTimeOut = [" + httpConn.getConnectTimeout() + "]");
	                    trace.info("ReadTimeOut = [" + httpConn.getReadTimeout() + "]");
	                    trace.info("ConnectionTimoutリトライMax回数 = [" + this.settings.getConnectRetryCountsVal() + "]");
	                    trace.info("SendWaitCycle = [" + this.settings.getSendWaitCycle() + "]");
	                    trace.info("SendWaitTimeMillis = [" + this.settings.getSendWaitTimeMillis() + "]");
                    }
                } catch (MalformedURLException me) {
                	if(trace != null){
                		trace.error("URLの取得に失敗", me);
                	}
                    // A bad URL in settings is not retried; it ends the call at once.
                    throw new CMAOException(me, CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "CommonTransactionSender.sendTransaction",
                                            Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_ELSERR.getCD()), Integer.valueOf(0));
                } catch (IOException e) {
                	if(trace != null){
                		trace.error("HTTPコネクションの取得に失敗", e);
                	}
                    throw new CMAOException(e, CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "CommonTransactionSender.sendTransaction",
                                            Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_ELSERR.getCD()), Integer.valueOf(0));
                }
                // This counter is reset on each pass of the outer loop, so the connect retry limit
                // applies per connection. Example: a limit of 2 allows the first attempt plus two
                // retries, and the third timeout, with the count at 2, throws.
                int connectRetriedCount = 0;
                
                // コネクトタイムアウト時はこのループ内で再接続し、
                // サーバビジー/リードタイムアウト時は外側のループで新しいコネクションを取得する
                while (true) {
                    int responseCode = 0;

                    try {
                    	if(trace != null){
                    		trace.info("HTTPコネクション 接続");
                    	}
                        // SocketTimeoutException is a subclass of IOException, so it has to be
                        // caught first; otherwise connect timeouts would take the non-retried
                        // path.
                        httpConn.connect();
                    } catch (SocketTimeoutException se) { // コネクションエラー
                    	if(trace != null){
                    		trace.error("コネクションタイムアウト発生", se);
                    	}
                        httpConn.disconnect();
                        // The listener hears every timeout before the limit check. The limit
                        // applies only when the retry setting is 0 or more: a negative setting
                        // retries without end, and 0 throws on the first timeout.
                        this.connErrListener.errorOccured();

                        // コネクトタイムアウト リトライオーバー
                        if (this.settings.getConnectRetryCountsVal() >= 0
                                && this.settings.getConnectRetryCountsVal() <= connectRetriedCount) {
                        	if(trace != null){
                        		trace.warn("コネクトタイムアウト リトライオーバー");
                        	}
                            throw new CMAOException(CMAOAPLogMsgConst.ERR_HTTP_RETRYOVER, CMAOLogRegistType.COMMON, "コネクトタイムアウト",
                                                    Integer.valueOf(connectRetriedCount));
                        } else {
                            // コネクトタイムアウト リトライ
                            connectRetriedCount++;
                            // A negative wait skips the sleep, but 0 still calls sleep. An
                            // interrupt is logged and kept on the thread, and the retry goes ahead.
                            if (0 <= this.settings.getConnectRetryWaitMillisVal()) {
                                try {
                                    Thread.sleep(this.settings.getConnectRetryWaitMillisVal());
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                	if(trace != null){
                                		trace.error("コネクトリトライ時のスリープで発生", e);
                                	}
                                }
                            }
                        }
                        // Retries connect() on the same connection object, skipping the send
                        // block.
                        continue;
                        
                        // コネクションエラー以外
                    } catch (IOException e) {
                    	if(trace != null){
                    		trace.error("HTTPコネクションの確立に失敗", e);
                    	}
                        httpConn.disconnect();
                        // Any other connect failure is not retried.
                        throw new CMAOException(e, CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "CommonTransactionSender.connect",
                                                Integer.valueOf(CMAOFuncResult.OUT_STATUS.FUNC_STATUS_ELSERR.getCD()), Integer.valueOf(0));
                    }

                    // コネクションエラー以外の場合だけ到達する処理
                    sendBlock: {
                    // The labelled block lets status codes that are handled without a body jump
                    // straight to the shared success tail below, which counts the send and may
                    // pause.
                    try {
                        // 送信
                        // Encoded with settings.getCharset(), as the response is decoded. A write
                        // error is thrown, not swallowed.
                        OutputStreamWriter out = new OutputStreamWriter(httpConn.getOutputStream(), this.settings.getCharset());
                        out.write(xml);
                        // Closing the writer flushes the body. getResponseCode then completes the
                        // request and waits for the reply, which is where a read timeout surfaces.
                        out.close();
                        // レスポンス取得
                        responseCode = httpConn.getResponseCode();
                        BufferedReader reader = null;
                        StringBuffer resultBuf = new StringBuffer();
                        String tmpStr;
                        InputStream is = null;
                        InputStreamReader isr;
                        // A 503 (HTTP_UNAVAILABLE) is retried on a fresh connection through the outer
                        // loop. The break leaves only the inner loop.
                        if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                        	if(trace != null){
                        		trace.warn("サーバビジー発生");
                        	}
                            httpConn.disconnect();
                            // As with connect timeouts, the listener is told before the limit
                            // check, and a negative busy retry count means no limit.
                            this.busyErrListener.errorOccured();

                            // サーバービジー リトライオーバー
                            if (this.settings.getBusyRetryCountsVal() >= 0
                                    && this.settings.getBusyRetryCountsVal() <= busyRetriedCount) {
                                throw new CMAOException(CMAOAPLogMsgConst.ERR_HTTP_RETRYOVER, CMAOLogRegistType.COMMON, "サーバビジー",
                                                        Integer.valueOf(busyRetriedCount));
                            } else {
                                // サーバービジー リトライ
                                busyRetriedCount++;
                                // Unlike the connect wait, a wait of 0 skips the sleep here. If
                                // the sleep is interrupted, the flag is restored and the retry
                                // goes ahead; later sleeps on this thread then end immediately.
                                if (0 < this.settings.getBusyRetryWaitMillisVal()) {
                                    try {
                                        Thread.sleep(this.settings.getBusyRetryWaitMillisVal());
                                    } catch (InterruptedException e) {
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }
                            // 新しいコネクションで再送する
                            break;
                        } else {
                        	if(trace != null){
	                            trace.info("HTTPステータスコード=" + responseCode);
                        	}
                            // The status code is recorded for every reply other than 503, even
                            // when no body follows.
                            result.setHttpStatusCode(responseCode);
                            // Integer division groups codes by hundreds. 204/100 is 2 and 302/100
                            // is 3, so these read the input stream. 404/100 is 4 and 500/100 is 5,
                            // so these read the error stream. A -1 code, returned when no valid
                            // status can be read, also gives 0 and uses the input stream.
                            if (responseCode / 100 <= 3) {
                                is = httpConn.getInputStream();
                            } else {
                                /*
                                 応答本文を読まずに送信済みとして終了するステータスコード
                                 */
                                if ((responseCode == 610) ||
                                	(responseCode == ConstantManager.HTTP_DC_POINT_TYOUFUKU_ERROR) || 
                                	(responseCode == ConstantManager.HTTP_DC_POINT_FUITTI_ERROR) || 
                                	(responseCode == ConstantManager.HTTP_FORMAT_ERROR)
                                	) {
                                	if(trace != null){
	                                    trace.info("HTTPステータスコード=" + result.getHttpStatusCode());
                                	}
                                	// These listed codes end the send as successful, with the
                                	// status code set and the result body left unset.
                                	httpConn.disconnect();
                                    httpConn = null;
                                    sendFlag = true;
                                    break sendBlock;
                                }

                                /*
                                 ステータスコード600も応答本文を読まずに送信済みとして終了する
                                 */
                                if (responseCode == ConstantManager.HTTP_INTERNAL_ERROR) {
                                	if(trace != null){
	                                    trace.info("HTTPステータスコード=" + result.getHttpStatusCode());
                                	}
                                    httpConn.disconnect();
                                    httpConn = null;
                                    sendFlag = true;
                                    break sendBlock;
                                }
                                is = httpConn.getErrorStream();
                            }

                            // getErrorStream can return null, for example when the server sent no
                            // body; then no result text is set.
                            if (is != null) {
                                isr = new InputStreamReader(is, this.settings.getCharset());
                                reader = new BufferedReader(isr);
                                while ((tmpStr = reader.readLine()) != null) {
                                    // readLine drops line terminators, so each line gets
                                    // CMAOConst.NL appended, the last one included: a two-line
                                    // body yields text ending in NL.
                                    resultBuf.append(tmpStr).append(CMAOConst.NL);
                                }
                                // A failure closing the reader is ignored because the body has
                                // already been read.
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                }
                                result.setResult(resultBuf.toString());
                                if(trace != null){
                                	trace.info(result.getResult());
                                }
                            }
                            httpConn.disconnect();
                            httpConn = null;
                        }
                    } catch (SocketTimeoutException e) {
                    	// A read timeout while waiting for the status or reading the body lands
                    	// here, ahead of the general IOException handler, for the same subclass
                    	// reason as on connect.
                    	if(trace != null){
                    		trace.error("リードタイムアウト発生", e);
                    	}
                        httpConn.disconnect();
                        // Read timeouts follow the busy rules: the listener is told first, and a
                        // negative read retry count means no limit.
                        this.readErrListener.errorOccured();

                        // リードタイムアウト リトライオーバー
                        if (this.settings.getReadRetryCountsVal() >= 0
                                && this.settings.getReadRetryCountsVal() <= readRetriedCount) {
                            throw new CMAOException(CMAOAPLogMsgConst.ERR_HTTP_RETRYOVER, CMAOLogRegistType.COMMON, "リードタイムアウト",
                                                    Integer.valueOf(readRetriedCount));
                        } else {
                            // リードタイムアウト リトライ
                            readRetriedCount++;
                            // Only a positive wait sleeps.
                            if (this.settings.getReadRetryWaitMillisVal() > 0) {
                                try {
                                    Thread.sleep(this.settings.getReadRetryWaitMillisVal());
                                } catch (InterruptedException e1) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                        // 新しいコネクションで再送する
                        break;
                    } catch (IOException ie) {
                        // responseCode is still 0 if the failure came before getResponseCode
                        // returned, so the exception carries 0 in that case.
                        httpConn.disconnect();
                        if(trace != null){
                        	trace.error("データ送信/レスポンスコード取得時にエラー", ie);
                        }
                        throw new CMAOException(ie, CMAOAPLogMsgConst.ERR_FUNCTION, CMAOLogRegistType.COMMON, "CommonTransactionSender.send",
                                                Integer.valueOf(responseCode), Integer.valueOf(0));
                    }
                    }

                    // Reached both after a body is read and after the labelled block is left early
                    // for the listed codes.
                    this.sendFlag = true;
                    // sendCount spans calls on this instance. Example: with a cycle of 3, the
                    // third, sixth and ninth successful sends each reset the count to 0 and sleep
                    // for SendWaitTimeMillis. With a cycle of 0 or less, no pause happens.
                    this.sendCount++;
                    //sendWaitCycle分、連続して送信していた場合は、一定時間スリープを行う。
                    if (this.settings.getSendWaitCycle() > 0
                    	&& this.sendCount == this.settings.getSendWaitCycle()) {
                    	this.sendCount = 0;
                    	try {
                    		if(trace != null){
                    			trace.info("送信トランザクションの調整：開始");
                    		}
                    		Thread.sleep(this.settings.getSendWaitTimeMillis());
                    		if(trace != null){
                    			trace.info("送信トランザクションの調整：終了");
                    		}
                    	} catch (InterruptedException e) {
                    		// An interrupt ends the pause early; the flag is restored and the
                    		// result is still returned.
                    		Thread.currentThread().interrupt();
                    	}

                    }

                    // Only success returns here; every failure path either throws or loops back
                    // for a retry.
                    return result;
                }
            }
        } finally {
        	if(trace != null){
        		trace.end();
        	}
        }

    }
}
