/*
 * Performs one HTTP request per execute call, with 15-second connect and read timeouts and the
 * given headers copied onto the connection. It returns the status code with the body decoded as
 * UTF-8, or a null body when there is no stream to read. It returns null altogether if anything
 * throws.
 */
package com.netease.mobidroid;

import com.netease.mobidroid.utils.LogUtil;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** DAClient over HttpURLConnection: POST when a body is given, GET otherwise. */
public class DefaultClient implements DAClient {
    private static final String TAG = "DA.DefaultClient";
    private static final int TIMEOUT_MS = 15000;

    @Override
    public Pair<Integer, String> execute(String url, Map<String, String> headers, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // A non-null body selects POST. Fixed-length streaming sends the body with its exact
            // length instead of buffering it first.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.flush();
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, and getInputStream
            // would throw for them.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String response = null;
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                in.close();
                response = buffer.toString("UTF-8");
            }
            return new Pair<>(code, response);
        } catch (Exception e) {
            LogUtil.e(TAG, "execute error: " + url, e);
            return null;
        } finally {
            // Runs on every path, releasing the connection after success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
