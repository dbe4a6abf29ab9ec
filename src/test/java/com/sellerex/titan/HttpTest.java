/*
 * Runs real HTTP round trips against a local server and checks what the engine hears through
 * NativeHTTPClientManager.onResponse. It covers an in-memory download, a download into a file
 * checked by hash, a post with body and timestamp, a hash mismatch and a refused connection. Each
 * request runs on its own thread, so the tests poll while letting the main looper deliver results.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import engine.Engine;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * The hash the GET body must match; the first test passes it in upper case, so the comparison
     * must ignore case.
     */
    static final String BODY_SHA1 = "249c94a8794cdee5c3107aefa54b0b8f6415853e";

    GameApp app;
    HttpServer server;
    String base;

    @Before
    public void start() throws Exception {
        app = Robolectric.buildActivity(com.sellerex.rush.GameApp.class).setup().get();
        // Port 0 lets the system pick a free loopback port, which is read back below to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] sent = exchange.getRequestBody().readAllBytes();
            // A POST is echoed with its X-timestamp header appended, so the test can see that both
            // reached the server; any other method gets the fixed level text.
            String answer = exchange.getRequestMethod().equals("POST")
                    ? new String(sent, StandardCharsets.UTF_8) + " at " + exchange.getRequestHeaders().getFirst("X-timestamp")
                    : "level data";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Clears calls recorded while the activity started, so each test sees only its own.
        Engine.heard.clear();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String awaitResponse() throws InterruptedException {
        // Polls at most 500 times at 20 ms, about 10 seconds, idling the main looper each round
        // because results are delivered there; if nothing arrives, get(0) throws and the test
        // fails.
        for (int i = 0; i < 500 && Engine.heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Engine.heard.get(0);
    }

    @Test
    public void downloadIntoMemoryAndIntoCheckedFile() throws Exception {
        NativeHTTPClientManager.download(1, base + "/level", "", "");
        assertEquals("NativeHTTPClientManager.onResponse(1, true, 200, level data)", awaitResponse());

        Engine.heard.clear();
        File target = new File(app.getFilesDir(), "level.bin");
        NativeHTTPClientManager.download(2, base + "/level", BODY_SHA1.toUpperCase(), target.getPath());
        // A file download reports a null body; the bytes go to the target path instead.
        assertEquals("NativeHTTPClientManager.onResponse(2, true, 200, null)", awaitResponse());
        assertEquals("level data", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void postSendsBodyAndTimestamp() throws Exception {
        NativeHTTPClientManager.post(3, base + "/save", "a=1".getBytes(StandardCharsets.UTF_8), "1700000000");
        // The server's echo shows that the body and timestamp arrived as given.
        assertEquals("NativeHTTPClientManager.onResponse(3, true, 200, a=1 at 1700000000)", awaitResponse());
    }

    @Test
    public void wrongHashFailsAndLeavesTargetAsItWas() throws Exception {
        File target = new File(app.getFilesDir(), "level.bin");
        Files.write(target.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // Changing each 4 to 5 keeps a hash of the right form that cannot match the body.
        NativeHTTPClientManager.download(4, base + "/level", BODY_SHA1.replace('4', '5'), target.getPath());
        // A mismatch is reported as a failure with code 0 and no body.
        assertEquals("NativeHTTPClientManager.onResponse(4, false, 0, null)", awaitResponse());
        assertEquals("old", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // The empty cache directory shows that no partial download was left behind.
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void requestWhereNothingListensReachesEngineAsFailed() throws Exception {
        int port;
        // Binding and then closing a socket frees a port with nothing listening on it, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        NativeHTTPClientManager.download(5, "http://127.0.0.1:" + port + "/level", "", "");
        // Only the prefix is checked, which leaves the body part open.
        assertTrue(awaitResponse().startsWith("NativeHTTPClientManager.onResponse(5, false, 0"));
    }
}
