/*
 * Starts each engine request on a new thread with its own NativeHttpConnection and a handler bound
 * to the main looper. Because of that handler, onResponse always reaches the engine on the main
 * thread, whichever thread did the network work. Mode 1 is a download and mode 2 a post.
 */
package com.sellerex.titan;

import app.display.NativeHttpConnection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the engine's HTTP requests off the UI thread and hands each result back to the engine on
 * the main looper.
 */
public final class NativeHTTPClientManager {

    /**
     * A GET: into memory when filePath is empty, else into that file, checked against the SHA-1
     * hash when one is given.
     */
    public static void download(int requestId, String url, String hash, String filePath) {
        new Thread(new NativeHttpConnection(requestId, 1, new ResponseHandler(), url, hash, filePath)).start();
    }

    public static void post(int requestId, String url, byte[] body, String timestamp) {
        // A post takes no hash and no file path, so the answer comes back in memory. The body and
        // timestamp are set before the thread starts, so the worker sees them.
        NativeHttpConnection connection = new NativeHttpConnection(requestId, 2, new ResponseHandler(), url, "", "");
        connection.requestBody = body;
        connection.timestamp = timestamp;
        new Thread(connection).start();
    }

    public static native void onResponse(int requestId, boolean success, int responseCode, byte[] body);

    public static final class ResponseHandler extends Handler {
        public ResponseHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The message carries the finished connection itself. Success is reported only when
            // its state is 3, and the code and body are passed on exactly as the connection left
            // them.
            NativeHttpConnection connection = (NativeHttpConnection) msg.obj;
            onResponse(connection.requestId, connection.state == 3, connection.responseCode, connection.responseBody);
        }
    }
}
