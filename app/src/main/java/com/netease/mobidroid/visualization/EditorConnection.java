/*
 * Opens a WebSocket connection to the visual editor server and turns its events into calls on an
 * Editor callback. The constructor builds the client and starts connecting at once, so no separate
 * start call is needed. Text frames are parsed as JSON and sent on by their "type" field.
 * Heartbeat timing and content are read from the same Editor each time the client asks. Sending,
 * closing and every incoming error are logged and never thrown to the caller.
 */
package com.netease.mobidroid.visualization;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.netease.mobidroid.android_websockets.WebSocketClient;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.StringEncrypt;

import java.io.IOException;
import java.net.URI;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class EditorConnection {

    private static final String LOGTAG = "DA.EditorConnection";

    private final WebSocketClient mClient;
    private final Editor mService;

    public EditorConnection(URI uri, Editor service, Handler messageHandler)
            throws EditorConnectionException {
        mService = service;

        // Field initializers run before the constructor body, so mWebSocketClientListener already
        // exists when mClient is built below. This setting has no initializer, so it must be
        // assigned before that line. Both methods read mService on every call rather than caching
        // a value, which is why mService is assigned first.
        mHeartbeatSetting = new WebSocketClient.HeartbeatSetting() {
            @Override
            public long interval() {
                return mService.heartbeatInterval();
            }

            @Override
            public String data() {
                return mService.heartbeatData();
            }
        };

        mClient = new WebSocketClient(uri, mWebSocketClientListener, null, mHeartbeatSetting, messageHandler);

        // The result of the attempt arrives later through the listener: onConnect, onDisconnect or
        // onError.
        mClient.connect();
    }

    /**
     * Only the cause's message text is carried over; the cause object itself is not attached.
     */
    public class EditorConnectionException extends IOException {

        public EditorConnectionException(Throwable cause) {
            super(cause.getMessage());
        }

        private static final long serialVersionUID = -1884953175346045636L;
    }

    public void close() {
        if (mClient == null) {
            return;
        }
        try {
            mClient.disconnect();
        } catch (Exception e) {
            LogUtil.e(LOGTAG, "close;error", e);
        }
    }

    /**
     * Maps client events onto mService: open, parsed editor commands, and disconnect with its
     * close code.
     */
    public WebSocketClient.Listener mWebSocketClientListener = new WebSocketClient.Listener() {

        @Override
        public void onConnect() {
            LogUtil.d(LOGTAG, "Connected!");
            mService.onWebSocketOpen();
        }

        @Override
        public void onMessage(String message) {
            LogUtil.i(LOGTAG, "Received message from editor:\n" + message);

            try {
                final JSONObject messageJson = new JSONObject(message);

                // "type" is required: without it getString throws, the catch below logs it, and
                // the message is dropped. "message" is optional and is only logged.
                final String type = messageJson.getString("type");
                final String msg = messageJson.optString("message");
                LogUtil.e("abc", "message: " + message);
                LogUtil.e("abc", "type: " + type);
                LogUtil.e("abc", "msg: " + msg);

                // Matching ignores case, so "close" and "Token_Exist" both end the session through
                // Editor.disconnect. Types matching none of these branches are ignored.
                if (type.equalsIgnoreCase("CLOSE") || type.equalsIgnoreCase("TOKEN_EXIST")) {
                    mService.disconnect();
                } else if ("version".equalsIgnoreCase(type)) {
                    // A "version" or "version_change" message without an object "payload" throws
                    // and is logged, and the Editor is not called.
                    JSONObject jsonPayload = messageJson.getJSONObject("payload");
                    mService.pickVersion(jsonPayload);
                } else if ("version_change".equalsIgnoreCase(type)) {
                    JSONObject jsonPayload = messageJson.getJSONObject("payload");
                    mService.onVersionChanged(jsonPayload);
                }
            } catch (Exception e) {
                LogUtil.e(LOGTAG, "Exception message:" + e);
            }

        }

        @Override
        public void onMessage(byte[] data) {
            // Binary frames are only logged as hex and have no further effect.
            LogUtil.d(LOGTAG,
                    String.format("Got binary message! %s", StringEncrypt.bytes2Hex(data)));
        }

        @Override
        public void onDisconnect(int code, String reason) {
            LogUtil.d(LOGTAG, String.format("Disconnected! Code: %d Reason: %s", code, reason));
            // cleanup is called before onWebSocketClose, so Editor state is torn down before the
            // close code drives any reconnect decision.
            mService.cleanup();
            mService.onWebSocketClose(code);
        }

        @Override
        public void onError(Exception error) {
            if ((error != null) && (error.getMessage() != null)) {
                LogUtil.e(LOGTAG, "Websocket Error: " + error.getMessage());
            } else {
                LogUtil.e(LOGTAG, "Unknown websocket error occurred");
            }
        }

    };

    public WebSocketClient.HeartbeatSetting mHeartbeatSetting;

    // Messages intended for the service from the web socket
    public interface Editor {

        void pickVersion(JSONObject jsonPayload);

        void cleanup();

        String heartbeatData();

        long heartbeatInterval();

        void onVersionChanged(JSONObject jsonPayload);

        void onWebSocketOpen();

        void onWebSocketClose(int error);

        void disconnect();
    }

    /**
     * A failed send is only logged, and the caller gets no sign of it.
     */
    public void sendMessage(String message) {
        try {
            mClient.send(message);
        } catch (Exception e) {
            LogUtil.e(LOGTAG, "sendMessage;error", e);
        }
    }

    public boolean isValid() {
        return mClient.isConnected();
    }

}
