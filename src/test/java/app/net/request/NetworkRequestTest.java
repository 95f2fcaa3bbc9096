/*
 * Sends real HTTP requests through a fresh Volley queue to a loopback server, both started and
 * stopped around each test. Checks what reaches the jl listener and which event names are logged
 * under the Ads tag.
 */
package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import c.c.b.a.e.a.jl;
import c.c.b.a.e.a.um2;

/** Plays the ad SDK's part: a Volley queue runs NetworkRequest against a server on this machine, whose path
 * names the status it answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    private HttpServer server;
    private RequestQueue queue;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which fetch reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // A 304 is sent with length -1, meaning no body. Any other status gets the nine-byte
            // body satellite: for example, /200 answers 200 with it.
            byte[] body = status == 304 ? null : "satellite".getBytes();
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    @After
    public void stopServer() {
        queue.stop();
        server.stop(0);
    }

    /**
     * Waits up to about five seconds (500 polls of 10 ms), idling the main looper each time
     * because Volley posts its callbacks there. Exactly one callback, either a response or an
     * error, must have arrived.
     */
    private Object fetch(int status) throws InterruptedException {
        final List<Object> received = new ArrayList<>();
        queue.add(new NetworkRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + status, new jl<um2>() {
            public void a(um2 response) {
                received.add(response);
            }

            public void b(Throwable error) {
                received.add(error);
            }
        }));
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        return received.get(0);
    }

    /**
     * Keeps only the event name before each message's first colon, for example onNetworkRequest,
     * and joins the names with spaces.
     */
    private static String events() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            events.append(item.msg, 0, item.msg.indexOf(':')).append(' ');
        }
        return events.toString().trim();
    }

    @Test
    public void okResponseReachesListenerAndIsLogged() throws Exception {
        // Events are written only while Ads is loggable at VERBOSE.
        ShadowLog.setLoggable("Ads", Log.VERBOSE);
        um2 response = (um2) fetch(200);
        assertEquals(200, response.a);
        assertEquals("satellite", new String(response.b));
        assertEquals("onNetworkRequest onNetworkResponse onNetworkResponseBody", events());
    }

    @Test
    public void responseArrivesWithLoggingOff() throws Exception {
        assertEquals(200, ((um2) fetch(200)).a);
        // With logging off, the response still arrives and no events are written.
        assertEquals("", events());
    }

    @Test
    public void statusOutside2xxLogsErrorAndNoBody() throws Exception {
        ShadowLog.setLoggable("Ads", Log.VERBOSE);
        assertEquals(304, ((um2) fetch(304)).a);
        // A 304 still goes to the response side, but it logs an error event where a body event
        // would be.
        assertEquals("onNetworkRequest onNetworkResponse onNetworkRequestError", events());
    }

    @Test
    public void failureReachesListenerThroughErrorListener() throws Exception {
        // Volley turns the 500 into a ServerError and hands it to the listener's b method.
        assertEquals(ServerError.class, fetch(500).getClass());
    }
}
