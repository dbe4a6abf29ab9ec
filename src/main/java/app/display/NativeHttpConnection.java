/*
 * Runs one HTTP request as a Runnable and hands itself to a Handler when done. method 1 does a GET
 * that either buffers the body or saves it to filePath with an optional SHA-1 check. method 2
 * POSTs requestBody with timestamp as a header, so both fields must be set before a POST runs.
 * state moves from 1 (created) to 2 (running) and ends at 3, or at 4 after an IOException. The
 * receiver reads state, responseCode and responseBody from the message object.
 */
package app.display;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.NativeHTTPClientManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NativeHttpConnection implements Runnable {

    public final int requestId;
    public final int method;
    public final Handler handler;
    public final String url;
    public final String hash;
    public final String filePath;

    public String timestamp;
    public byte[] requestBody;

    public int state;
    public int responseCode;
    public byte[] responseBody;

    public NativeHttpConnection(int requestId, int method, NativeHTTPClientManager.ResponseHandler handler, String url, String hash, String filePath) {
        this.requestId = requestId;
        this.method = method;
        this.handler = handler;
        this.url = url;
        this.hash = hash;
        this.filePath = filePath;
        this.state = 1;
    }

    @Override
    public void run() {
        state = 2;
        try {
            // Any method other than 1 or 2 sends nothing and still ends in state 3.
            if (method == 1) {
                download();
            } else if (method == 2) {
                post();
            }
            state = 3;
        } catch (IOException e) {
            Log.e("NativeHTTPConnection", "Request failed: " + url, e);
            state = 4;
        }
        // Both outcomes reach this point, so the handler gets one message carrying this object.
        Message msg = new Message();
        msg.obj = this;
        handler.sendMessage(msg);
    }

    /**
     * Copies to end of stream in 1024-byte chunks, feeding the digest the same bytes as the output
     * when a digest is given; neither stream is closed here.
     */
    public static void copyStream(InputStream in, OutputStream out, MessageDigest digest) throws IOException {
        int read;
        byte[] buffer = new byte[1024];
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            if (digest != null) {
                digest.update(buffer, 0, read);
            }
        }
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        Log.v("NativeHTTPConnection", "HTTP: " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect gives up after 7.5 s and each read after 10 s of silence; the resulting
        // IOExceptions become state 4 in run.
        conn.setConnectTimeout(7500);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("charset", "utf-8");
        // Connection: close asks the server not to keep the socket alive for reuse.
        conn.setRequestProperty("Connection", "close");
        return conn;
    }

    public final void download() throws IOException {
        HttpURLConnection connection = openConnection(this.url);
        File tempFile = null;
        try {
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            try (BufferedInputStream inStream = new BufferedInputStream(connection.getInputStream())) {
                // An empty filePath keeps the whole body in memory as responseBody.
                if (filePath.isEmpty()) {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    copyStream(inStream, outStream, null);
                    responseBody = outStream.toByteArray();
                } else {
                    MessageDigest digest = null;
                    // A null or empty hash skips verification; if SHA-1 is unavailable, the file
                    // is saved unchecked after a warning.
                    if (hash != null && !hash.isEmpty()) {
                        try {
                            digest = MessageDigest.getInstance("SHA-1");
                        } catch (NoSuchAlgorithmException e) {
                            GameApp.debuggerWarning("SHA-1 is not available: " + e.getMessage());
                        }
                    }
                    // Writing to a temp file in the cache dir first means a failed or mismatched
                    // download never reaches filePath.
                    tempFile = File.createTempFile("download", ".tmp", GameApp.getInstance().getCacheDir());
                    try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                        copyStream(inStream, fos, digest);
                    }
                    if (digest != null) {
                        // Each of SHA-1's 20 bytes becomes two lowercase hex digits, e.g. 0x0a
                        // gives "0a", for 40 characters; the mask stops negative bytes from
                        // sign-extending.
                        StringBuilder builder = new StringBuilder(40);
                        for (byte b : digest.digest()) {
                            builder.append(String.format("%02x", b & 255));
                        }
                        String hash = builder.toString();
                        // The local hash shadows the field, so the expected value is read as
                        // this.hash; the comparison ignores case, and a mismatch throws, ending in
                        // state 4.
                        if (!hash.equalsIgnoreCase(this.hash)) {
                            throw new IOException("File has invalid SHA-1: " + hash + ", required: " + this.hash);
                        }
                    }
                    if (!tempFile.renameTo(new File(filePath))) {
                        // renaming failed, copy over instead
                        try (FileInputStream input = new FileInputStream(tempFile);
                             FileOutputStream output = new FileOutputStream(filePath)) {
                            copyStream(input, output, null);
                        }
                    }
                }
            }
            // For status 400 and above, HttpURLConnection.getInputStream throws first, so
            // responseCode is only recorded for lower codes.
            responseCode = connection.getResponseCode();
        } finally {
            // After a successful rename the temp file no longer exists, so this delete matters
            // only after a copy or a failure.
            if (tempFile != null) {
                tempFile.delete();
            }
            connection.disconnect();
        }
    }

    public final void post() throws IOException {
        HttpURLConnection connection = openConnection(this.url);
        try {
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("X-timestamp", timestamp);
            // Fixed-length mode sends a Content-Length of requestBody.length and streams without
            // buffering; writing a different number of bytes fails the request.
            connection.setFixedLengthStreamingMode(requestBody.length);

            final BufferedOutputStream outStream = new BufferedOutputStream(connection.getOutputStream());

            outStream.write(requestBody);
            // The body is flushed before getInputStream, which completes the request and waits for
            // the response.
            outStream.flush();

            final BufferedInputStream inStream = new BufferedInputStream(connection.getInputStream());

            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            copyStream(inStream, baos, null);

            this.responseBody = baos.toByteArray();

            outStream.close();
            inStream.close();

            responseCode = connection.getResponseCode();
        } finally {
            // disconnect in finally releases the connection even when a write or read throws.
            connection.disconnect();
        }
    }
}
