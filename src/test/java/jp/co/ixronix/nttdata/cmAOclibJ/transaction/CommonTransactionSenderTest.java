/*
 * Drives CommonTransactionSender against peers running in this process. One is an HttpServer that
 * records each request and echoes back its path and body. Another is a ServerSocket that queues
 * connections but never answers, and a third has a full queue. The echo peer takes its status from
 * the statuses queue, so a test lines up 503s or other codes before sending and reads requests
 * afterwards. Both collections are static and shared across tests, and clearPeer empties them
 * before each one.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.co.ixronix.nttdata.cmAOclibJ.TestSupport;
import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;
import jp.co.ixronix.nttdata.cmAOclibJ.log.trace.TraceFileWriterForJBat;
import jp.co.ixronix.nttdata.cmAOclibJ.settings.CMAOTransferSettings;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.CMAOTransactionLimitException.EXCEPTION_TYPE;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOConnectTimeoutListener;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOReadTimeoutListener;
import jp.co.ixronix.nttdata.cmAOclibJ.transaction.errListener.CMAOUnavailableListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CommonTransactionSenderTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private static HttpServer server;

    /** The statuses the peer answers with, in turn; 200 when none is left. */
    private static final Queue<Integer> statuses = new ConcurrentLinkedQueue<Integer>();

    /** What the peer received: path, Content-Type and body of each request. */
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final TraceFileWriterForJBat trace = new TraceFileWriterForJBat("sender", false);

    @BeforeClass
    public static void startPeer() throws Exception {
        // Port 0 lets the system pick a free port; settings() reads it back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            byte[] body = in.readAllBytes();
            String path = exchange.getRequestURI().getPath();
            // Each request is recorded as path, Content-Type and body joined by spaces, the form
            // the tests compare against.
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(body, StandardCharsets.UTF_8));
            // An empty queue yields null, which is answered as 200.
            Integer status = statuses.poll();
            // The answer is the path, a CRLF, then the request body. The expected results show the
            // sender returning each line ended by \n.
            byte[] head = (path + "\r\n").getBytes(StandardCharsets.UTF_8);
            // the body goes back as its bytes came, so the sender decodes what it encoded
            exchange.sendResponseHeaders(status == null ? 200 : status, head.length + body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(head);
            out.write(body);
            out.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopPeer() {
        server.stop(0);
    }

    /** The connections that fill a full peer's queue. */
    private final List<Socket> fillers = new ArrayList<Socket>();

    @Before
    public void clearPeer() {
        // Leftover statuses, such as the unused third 503 of the limit test, would otherwise
        // answer the next test's requests.
        statuses.clear();
        requests.clear();
    }

    @After
    public void closeFillers() throws Exception {
        // Closes the sockets that fullPeer opened so they do not stay open into later tests.
        for (Socket filler : fillers) {
            filler.close();
        }
    }

    private static String url(int port, String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /** Settings of small retries and waits, posting to the in-process peer. */
    private static Properties settings() {
        // Every retry count is 1 and every wait is 10 ms, so a failing case ends after one retry
        // within milliseconds. The 5000 ms timeouts are long enough not to fire against the echo
        // peer.
        Properties prop = new Properties();
        prop.setProperty("TRANSFER_URL", url(server.getAddress().getPort(), "/tx"));
        prop.setProperty("TRANSFER_CONN_TIMEOUT", "5000");
        prop.setProperty("TRANSFER_READ_TIMEOUT", "5000");
        prop.setProperty("TRANSFER_CONN_RETRY", "1");
        prop.setProperty("TRANSFER_READ_RETRY", "1");
        prop.setProperty("TRANSFER_BUSY_RETRY", "1");
        prop.setProperty("TRANSFER_CONN_WAIT", "10");
        prop.setProperty("TRANSFER_READ_WAIT", "10");
        prop.setProperty("TRANSFER_BUSY_WAIT", "10");
        return prop;
    }

    private CommonTransactionSender sender(Properties prop) {
        // Attaches one listener each for connect timeouts, read timeouts and unavailable answers.
        // The limit test shows them ending sends once limits are set in the properties.
        CommonTransactionSender sender = new CommonTransactionSender(new CMAOTransferSettings(prop, trace));
        sender.setConnectionErrorListener(new CMAOConnectTimeoutListener());
        sender.setReadTimeoutListener(new CMAOReadTimeoutListener());
        sender.setUnavailableListener(new CMAOUnavailableListener());
        return sender;
    }

    /** A peer that takes connections into its queue and never answers. */
    private static ServerSocket silentPeer(Properties prop) throws Exception {
        // With a backlog of 50 and no accept, the system completes the connection, the request
        // goes unanswered, and the 50 ms read timeout fires.
        ServerSocket peer = new ServerSocket(0, 50, LOOPBACK);
        prop.setProperty("TRANSFER_URL", url(peer.getLocalPort(), "/tx"));
        prop.setProperty("TRANSFER_READ_TIMEOUT", "50");
        return peer;
    }

    /** A peer whose queue is full, so that connecting to it times out. */
    private ServerSocket fullPeer(Properties prop) throws Exception {
        // A backlog of 1 and two filler connections leave no room, so a further connect waits
        // until the 50 ms connect timeout fires.
        ServerSocket peer = new ServerSocket(0, 1, LOOPBACK);
        for (int i = 0; i < 2; i++) {
            fillers.add(new Socket(LOOPBACK, peer.getLocalPort()));
        }
        prop.setProperty("TRANSFER_URL", url(peer.getLocalPort(), "/tx"));
        prop.setProperty("TRANSFER_CONN_TIMEOUT", "50");
        return peer;
    }

    /**
     * Expects a CMAOException with the given message ID and exactly these parameter words; a
     * normal return fails the test.
     */
    private static void assertFails(CommonTransactionSender sender, String msgID, Object... words) {
        try {
            sender.sendTransaction("<TX/>", null);
            fail();
        } catch (CMAOException e) {
            assertEquals(msgID, e.getMsgID());
            assertArrayEquals(words, e.getParamWords());
        }
    }

    @Test
    public void postsXmlAndReturnsTheAnswer() throws Exception {
        Properties prop = settings();
        // TRANSFER_URL_EX is a second target; the later send with an EXTERNAL root element is
        // expected to arrive at /ex.
        prop.setProperty("TRANSFER_URL_EX", url(server.getAddress().getPort(), "/ex"));
        CommonTransactionSender sender = sender(prop);

        CommonTransactionSenderResultBean result = sender.sendTransaction("<TX>1</TX>", null);
        assertEquals(200, result.getHttpStatusCode());
        assertEquals("/tx\n<TX>1</TX>\n", result.getResult());
        assertEquals("/tx text/xml;charset=UTF-8 <TX>1</TX>", requests.get(0));
        // getSendFlag is expected to be true after a successful send.
        assertTrue(sender.getSendFlag());

        assertEquals("/ex\n<EXTERNAL>2</EXTERNAL>\n", sender.sendTransaction("<EXTERNAL>2</EXTERNAL>", null).getResult());
    }

    @Test
    public void theBodyIsSentInTheConfiguredCharset() throws Exception {
        // No listeners are set here. The echo peer returns the Shift_JIS bytes unchanged, so the
        // text survives only if the same charset both encodes and decodes it.
        CMAOTransferSettings transfer = new CMAOTransferSettings(settings(), trace);
        transfer.setCharset("Shift_JIS");
        CommonTransactionSender sender = new CommonTransactionSender(transfer);

        assertEquals("/tx\n<TX>ポイント</TX>\n", sender.sendTransaction("<TX>ポイント</TX>", null).getResult());
    }

    @Test
    public void otherStatusesAreReturned() throws Exception {
        CommonTransactionSender sender = sender(settings());
        statuses.add(404);
        CommonTransactionSenderResultBean result = sender.sendTransaction("<TX/>", null);
        assertEquals(404, result.getHttpStatusCode());
        assertEquals("/tx\n<TX/>\n", result.getResult());

        // These statuses are expected to come back with a null getResult, unlike 404.
        for (int status : new int[] {600, 610, 620, 630, 680}) {
            statuses.add(status);
            result = sender.sendTransaction("<TX/>", null);
            assertEquals(status, result.getHttpStatusCode());
            assertNull(result.getResult());
        }
    }

    @Test
    public void busyServerIsRetriedOnANewConnectionThenGives915() throws Exception {
        CommonTransactionSender sender = sender(settings());
        statuses.add(503);
        // One 503, then 200 on the retry, so two requests reach the peer.
        assertEquals(200, sender.sendTransaction("<TX/>", null).getHttpStatusCode());
        assertEquals(2, requests.size());

        // the listeners have no limit in these settings, so only the retries end it
        statuses.add(503);
        statuses.add(503);
        // The words are the failure kind and the retry count: after one retry the send ends with
        // 915.
        assertFails(sender, "915", "サーバビジー", 1);
    }

    @Test
    public void readTimeoutIsRetriedThenGives915() throws Exception {
        Properties prop = settings();
        try (ServerSocket peer = silentPeer(prop)) {
            assertFails(sender(prop), "915", "リードタイムアウト", 1);
        }
    }

    @Test
    public void connectTimeoutIsRetriedThenGives915() throws Exception {
        Properties prop = settings();
        try (ServerSocket peer = fullPeer(prop)) {
            assertFails(sender(prop), "915", "コネクトタイムアウト", 1);
        }
    }

    @Test
    public void aMalformedUrlGives903() {
        Properties prop = settings();
        prop.setProperty("TRANSFER_URL", "no url");
        try {
            sender(prop).sendTransaction("<TX/>", null);
            fail();
        } catch (CMAOException e) {
            assertEquals("903", e.getMsgID());
        }
    }

    @Test
    public void everyNthSendWaits() throws Exception {
        Properties prop = settings();
        // With a cycle of 2, the first send writes no adjustment entry and the second writes it,
        // waiting 10 ms.
        prop.setProperty("TRANSFER_SEND_WAIT_CYCLE", "2");
        prop.setProperty("TRANSFER_SEND_WAIT_TIME_MILLIS", "10");
        CommonTransactionSender sender = sender(prop);
        String name = "cycle" + System.nanoTime();
        // Following the four-argument naming, the trace file is the prefix, 'D', '_' and 'T'.
        File file = new File(TestSupport.traceFolder(), name + "D_T");
        TraceFileWriterForJBat cycleTrace = new TraceFileWriterForJBat(name, "T", "D", true);

        sender.sendTransaction("<TX/>", cycleTrace);
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("送信トランザクションの調整：開始"));
        sender.sendTransaction("<TX/>", cycleTrace);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("送信トランザクションの調整：開始"));
        cycleTrace.destroy();
    }

    /**
     * A limit failure must be 914 with words 1 and 2 (the minutes and counts set below) and the
     * type's name. Any other CMAOException fails the test with its message ID.
     */
    private static void assertLimitReached(CommonTransactionSender sender, EXCEPTION_TYPE type) {
        try {
            sender.sendTransaction("<TX/>", null);
            fail();
        } catch (CMAOTransactionLimitException e) {
            assertEquals(type, e.getExceptionType());
            assertEquals("914", e.getMsgID());
            assertArrayEquals(new Object[] {1, 2, type.getName()}, e.getParamWords());
        } catch (CMAOException e) {
            throw new AssertionError(e.getMsgID(), e);
        }
    }

    @Test
    public void listenersStopTheSenderOnceTheErrorLimitIsReached() throws Exception {
        Properties prop = settings();
        // Each retry count of 5 exceeds the limit of 2 errors in 1 minute, so the listener ends
        // each case before the retries run out.
        for (String kind : new String[] {"CONN", "READ", "BUSY"}) {
            prop.setProperty("TRANSFER_" + kind + "_RETRY", "5");
            prop.setProperty("TRANSFER_" + kind + "_LIMIT_MINUTES", "1");
            prop.setProperty("TRANSFER_" + kind + "_LIMIT_COUNTS", "2");
        }
        statuses.add(503);
        statuses.add(503);
        statuses.add(503);
        // The second 503 reaches the limit, so two requests arrive and the third queued 503 is
        // left unused.
        assertLimitReached(sender(prop), EXCEPTION_TYPE.UNVALIABLE_TIMEOUT);
        assertEquals(2, requests.size());

        // The same properties are reused for the read and connect limits, with the URL and a
        // timeout changed by each peer helper.
        try (ServerSocket peer = silentPeer(prop)) {
            assertLimitReached(sender(prop), EXCEPTION_TYPE.READ_TIMEOUT);
        }
        try (ServerSocket peer = fullPeer(prop)) {
            assertLimitReached(sender(prop), EXCEPTION_TYPE.CONNECTION_TIMEOUT);
        }
    }
}
