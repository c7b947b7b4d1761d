/*
 * A Handler on a caller-supplied Looper that performs network uploads for messages posted to it
 * and reports outcomes back to SessionHandler as numbered messages. handleMessage dispatches on
 * msg.what. Launch and app-activation payloads arrive as a Pair of data string and server URL and
 * go through sendData, which gzips the data and sends it through DAClient.execute with upload
 * headers. Activation strings are Base64-encoded into a GET query, remote-debug JSON is sent
 * uncompressed to the debug server, and AB-experiment debug JSON is handed to the VTrack. Any
 * Throwable while handling a message is logged and swallowed.
 */
package com.netease.mobidroid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.netease.mobidroid.utils.Base64;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.visualization.VTrack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadHandler extends Handler {
    public final static String TAG = "DA.UploadHandler";
    /**
     * These are the msg.what values handleMessage understands; any other value is only logged.
     */
    public final static int MESSAGE_LAUNCH = 0;
    public final static int MESSAGE_SEND_ACTIVATION = 1;
    public static final int MESSAGE_SEND_REMOTE_DEBUG = 2;
    public static final int MESSAGE_SEND_APP_ACTIVATION = 3;
    public static final int MESSAGE_SEND_AB_EXPERIMENT_DEBUG = 4;

    /**
     * Receives result messages 6, 7, 9 and 37 and supplies the app key that is hashed into upload
     * headers.
     */
    private SessionHandler sessionHandler;
    /**
     * The transport for sendData and sendRemoteDebugEvent; when it is null, both return false
     * before any request is made.
     */
    private DAClient client;



    public UploadHandler(SessionHandler sessionHandler, Looper looper, DAClient client) {
        super(looper);
        this.sessionHandler = sessionHandler;
        this.client = client;
    }

    /**
     * Uses the key string's bytes in the platform default charset as raw AES key material, so the
     * key must encode to 16, 24 or 32 bytes. Any failure, including a wrong key length or an
     * unavailable cipher, returns null instead of throwing.
     */
    public static byte[] encryptData(byte[] srcData, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(srcData);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compresses the UTF-8 bytes of data into a complete gzip stream. Returns null on encoding or
     * I/O errors, and sendData treats null as failure.
     */
    public static byte[] gzipDeflatedData(String data) {
        byte[] compressedData = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzos = null;
        try {
            byte[] dataBytes = data.getBytes("UTF-8");
            bos = new ByteArrayOutputStream(dataBytes.length);
            gzos = new GZIPOutputStream(bos);
            gzos.write(dataBytes);
            // finish() must run before toByteArray so the gzip trailer is included; reading bos
            // earlier would give a truncated stream.
            gzos.finish();
            compressedData = bos.toByteArray();
        } catch (UnsupportedEncodingException e) {

        } catch (IOException e) {

        } finally {
            if (gzos != null)
                try {
                    gzos.close();
                } catch (Exception ex) {
                }
        }
        return compressedData;
    }

    /**
     * Debug JSON is dropped silently when there is no VTrack or it reports itself invalid.
     */
    private void sendAbExperimentDebugEvent(String json) {
        VTrack mVTrack = DATracker.getInstance().getVTrack();
        if (mVTrack != null && mVTrack.isValid()) {
            mVTrack.debug(json);
        }
    }

    /**
     * Sends the raw JSON bytes in the default charset to the remote debug server, with the debug
     * token in the query string. Returns true only for response code 1000. Code 2001 turns remote
     * debugging off in DAConfig. handleMessage ignores the return value.
     */
    private boolean sendRemoteDebugEvent(String json) {
        String debugServerUrl = String.format("%s/?token=%s", Constants.REMOTE_DEBUG_SERVER,
                DAConfig.getInstance().getDebugToken());
        LogUtil.d("DA.RemoteDebug", "Begin to send debug data to " + debugServerUrl);

        if (TextUtils.isEmpty(json)) {
            LogUtil.d("DA.RemoteDebug", "Data is about to upload is empty, abort");
            return false;
        }

        HashMap<String, String> header = new HashMap<>();
        // The upload time is sent in whole seconds; for example 12345678 ms becomes "12345".
        header.put("x-upload-time", Long.toString(System.currentTimeMillis() / 1000));
        header.put("Content-Type", "application/json");
        header.put("Connection", "Keep-Alive");
        header.put("SDK-Ver", DeviceInfo.getSdkVersion());

        if (client == null) {
            LogUtil.d(TAG, "the client is null, abort");
            return false;
        }
        Pair<Integer, String> response = client.execute(debugServerUrl, header, json.getBytes());
        if (response == null) {
            LogUtil.d("DA.RemoteDebug", "the response is null, abort");
            return false;
        }
        int responseCode = response.first;
        String responseMsg = response.second;
        if (responseCode == 1000) {
            LogUtil.d("DA.RemoteDebug", "track success.");
            return true;
        } else if (responseCode == 2001) {
            //server 已端开
            LogUtil.e("DA.RemoteDebug", "Remote Debug Server is disconnected. Please scan a new QR Code and reconnect.\n");
            DAConfig.getInstance().setRemoteDebugging(false);
        } else {

            LogUtil.d("DA.RemoteDebug", "other failure: code = " + responseCode + ", msg = " + responseMsg);
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                // The launch outcome is reported both ways: what 6 on success and 7 on failure.
                case MESSAGE_LAUNCH: {
                    // msg.obj must be a utils.Pair with the payload string first and the server
                    // URL second; any other object throws ClassCastException, which the catch
                    // below logs.
                    com.netease.mobidroid.utils.Pair data_server = (com.netease.mobidroid.utils.Pair) msg.obj;
                    String data = (String) data_server.first;
                    String server = (String) data_server.second;
                    if (sendData(data, server)) {
                        sessionHandler.sendMessage(sessionHandler.obtainMessage(6));
                    } else {
                        sessionHandler.sendMessage(sessionHandler.obtainMessage(7));
                    }
                    break;
                }
                // Only success is reported, as what 9; a failed activation posts nothing back.
                case MESSAGE_SEND_ACTIVATION: {
                    if (sendActivationMessage((String) msg.obj)) {
                        sessionHandler.sendMessage(sessionHandler.obtainMessage(9));
                    }
                    break;
                }
                case MESSAGE_SEND_REMOTE_DEBUG: {
                    sendRemoteDebugEvent((String) msg.obj);
                    break;
                }
                // Uses the same Pair layout and sendData path as launch, but posts what 37 only on
                // success.
                case MESSAGE_SEND_APP_ACTIVATION: {
                    com.netease.mobidroid.utils.Pair data_server = (com.netease.mobidroid.utils.Pair) msg.obj;
                    String data = (String) data_server.first;
                    String server = (String) data_server.second;
                    boolean success = sendData(data, server);
                    if (success) sessionHandler.sendMessage(sessionHandler.obtainMessage(37));
                    break;
                }
                case MESSAGE_SEND_AB_EXPERIMENT_DEBUG: {
                    sendAbExperimentDebugEvent((String) msg.obj);
                    break;
                }
                default:
                    LogUtil.d(UploadHandler.class.getName(), String.format("Can't handle this message：%d", msg.what));
            }
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Exception occurs, name: ").append(e.toString()).append(" reason: ").append(e.getLocalizedMessage());
            LogUtil.d("DA.UploadHandler", sb.toString());
        }
    }

    /**
     * Base64-encodes the UTF-8 data, then percent-escapes '/' and '+' by hand so they survive as a
     * query parameter; '=' padding is left as is. The request is a GET on a fixed receiver URL
     * with action=activate, and only HTTP 200 counts as success.
     */
    public boolean sendActivationMessage(String data) {
        String baseStr64;
        try {
            baseStr64 = Base64.encodeToString(data.getBytes("UTF-8"), 2);
            baseStr64 = baseStr64.replaceAll("/", "%2F");
            // '+' is escaped in the pattern because replaceAll takes a regex and a bare '+' is a
            // quantifier.
            baseStr64 = baseStr64.replaceAll("\\+", "%2B");
        } catch (Exception e) {
            LogUtil.d(TAG, "Error occured during activation message encrpytion, abort reason: " + e.getMessage());
            return false;
        }
        String url = String.format("%s/?action=activate&%s=%s",
                "http://analytics.example/receiver",
                "data",
                baseStr64);

        HttpClient httpClient = new DefaultHttpClient();
        HttpGet authenticationPost = new HttpGet(url);
        try {
            HttpResponse authenticationResponse = httpClient.execute(authenticationPost);
            int responseCode = authenticationResponse.getStatusLine().getStatusCode();
            if (responseCode == 200) {
                LogUtil.d(TAG, "Finish sending activation message");
                return true;
            }

            LogUtil.d(TAG, "Failed to send activation message, resonse code: " + Integer.toString(responseCode));
            return false;
        } catch (Exception e) {
            LogUtil.d(TAG, "Error occured during activation message sending, abort reason: " + e.getMessage());
            return false;
        } finally {
            // A new DefaultHttpClient is built on every call, so its connection manager is shut
            // down in finally after every outcome, including exceptions.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * url is checked before data, so a null url aborts first. A null data with a non-null url
     * throws NullPointerException at isEmpty, which handleMessage catches. Only status 200 counts
     * as success, and the message and code are logged either way.
     */
    public boolean sendData(String data, String url) {
        LogUtil.d(TAG, "Begin to send data to " + url);
        if (url == null) {
            LogUtil.d(TAG, "No server url is specified, abort");
            return false;
        } else if (data.isEmpty()) {
            LogUtil.d(TAG, "Data is about to upload is empty, abort");
            return false;
        }

        byte[] compressedDataBytes = gzipDeflatedData(data);
        if (compressedDataBytes == null) {
            LogUtil.d(TAG, "Failed to compress data, abort");
            return false;
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("x-upload-time", Long.toString(System.currentTimeMillis() / 1000));
        header.put("Content-Type", "application/x-gzip");
        header.put("Content-Encoding", "gzip");
        header.put("SDK-Ver", DeviceInfo.getSdkVersion());
        // The app key goes in as its DeviceInfo.SHA hash rather than the raw key.
        header.put("Hashed-APPKEY", DeviceInfo.SHA(sessionHandler.getAppKey()));

        if (client == null) {
            LogUtil.d(TAG, "the client is null, abort");
            return false;
        }

        Pair<Integer, String> response = client.execute(url, header, compressedDataBytes);
        if (response == null) {
            LogUtil.d(TAG, "the response is null, abort");
            return false;
        }
        int responseCode = response.first;
        String responseMsg = response.second;
        if (responseCode == 200) {
            LogUtil.d(TAG, responseMsg + " : " + responseCode);
            return true;
        } else {
            LogUtil.d(TAG, responseMsg + " : " + responseCode);
            return false;
        }

    }
}
