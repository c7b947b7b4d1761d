/*
 * Wraps an OkHttp WebSocket so callers get callbacks through the Listener interface. connect()
 * opens the socket, and OkHttp's listener forwards each event through dispatch() to the caller's
 * Handler. onOpen also schedules the self-reposting heartbeat Runnable. closed() resets the shared
 * mWebSocket/mConnected state and cancels the heartbeat on close or failure, after which connect()
 * may be called again. send() and disconnect() act on whatever socket is current and do nothing
 * when there is none.
 */
package com.netease.mobidroid.android_websockets;

import android.os.Handler;

import java.net.URI;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * WebSocket client over OkHttp. Listener callbacks are posted to the given handler (or run on
 * OkHttp's thread when it is null); the heartbeat text is sent every interval() ms while connected.
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    public interface HeartbeatSetting {
        long interval();

        String data();
    }

    /**
     * One static client is shared by every instance, so all sockets share its connection pool and
     * threads.
     */
    private static final OkHttpClient sHttpClient = new OkHttpClient();

    private final URI mURI;
    private final Listener mListener;
    private final List<String[]> mExtraHeaders;
    private final HeartbeatSetting mHeartbeatSetting;
    private final Handler mHandler;
    /**
     * Non-null from connect() until closed(), so it also serves as connect()'s "already connecting
     * or open" guard; volatile because OkHttp's thread writes it while callers read it.
     */
    private volatile WebSocket mWebSocket;
    /**
     * Written on OkHttp's callback thread and read by isConnected() and the heartbeat from other
     * threads, hence volatile.
     */
    private volatile boolean mConnected;

    /**
     * Sends the heartbeat text, then reposts itself, so with interval 30000 it fires at about 30
     * s, 60 s, 90 s after open. It stops once mConnected is false or closed() removes it; a null
     * data() skips one send but keeps the schedule.
     */
    private final Runnable mHeartbeat = new Runnable() {
        @Override
        public void run() {
            if (!mConnected || mHeartbeatSetting == null || mHandler == null) {
                return;
            }
            String data = mHeartbeatSetting.data();
            if (data != null) {
                send(data);
            }
            mHandler.postDelayed(this, mHeartbeatSetting.interval());
        }
    };

    /** extraHeaders: name/value pairs, may be null. */
    public WebSocketClient(URI uri, Listener listener, List<String[]> extraHeaders,
                           HeartbeatSetting heartbeatSetting, Handler handler) {
        mURI = uri;
        mListener = listener;
        mExtraHeaders = extraHeaders;
        mHeartbeatSetting = heartbeatSetting;
        mHandler = handler;
    }

    /**
     * With a handler, listener calls are queued in arrival order on its looper; without one they
     * run synchronously on OkHttp's thread.
     */
    private void dispatch(Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    public void connect() {
        // A second connect() while a socket is pending or open is ignored; only after closed()
        // clears the field can a new socket be made.
        if (mWebSocket != null) {
            return;
        }
        Request.Builder builder = new Request.Builder().url(mURI.toString());
        if (mExtraHeaders != null) {
            for (String[] header : mExtraHeaders) {
                // Each entry must have at least two elements: index 0 is the header name and index
                // 1 its value.
                builder.addHeader(header[0], header[1]);
            }
        }
        mWebSocket = sHttpClient.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Set before dispatching, so isConnected() is already true when onConnect runs,
                // whether inline or posted.
                mConnected = true;
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onConnect();
                    }
                });
                // The heartbeat needs a handler to schedule it, so a null handler or null setting
                // means no heartbeat at all.
                if (mHeartbeatSetting != null && mHandler != null) {
                    mHandler.postDelayed(mHeartbeat, mHeartbeatSetting.interval());
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onMessage(text);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Copied out of the ByteString before posting, so the listener receives a plain
                // array.
                final byte[] data = bytes.toByteArray();
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onMessage(data);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close with the same code and reason to finish the closing
                // handshake; onClosed follows.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, final int code, final String reason) {
                // State is cleared before the listener hears of it, so onDisconnect may call
                // connect() again and not hit the guard.
                closed();
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDisconnect(code, reason);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
                closed();
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        // Throwables that are not Exceptions, such as Errors, are wrapped;
                        // onDisconnect then follows with code 0 and the failure message, so a
                        // failure produces both callbacks in that order.
                        mListener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                        mListener.onDisconnect(0, t.getMessage());
                    }
                });
            }
        });
    }

    private void closed() {
        mConnected = false;
        mWebSocket = null;
        if (mHandler != null) {
            mHandler.removeCallbacks(mHeartbeat);
        }
    }

    public void disconnect() {
        // Read once into a local because closed() may null the field on another thread between the
        // check and the use.
        WebSocket socket = mWebSocket;
        if (socket != null) {
            // Code 1000 is the WebSocket normal-closure status; the listener's onDisconnect comes
            // later through onClosed.
            socket.close(1000, "normal closure");
        }
    }

    public void send(String data) {
        // When no socket exists, the data is dropped without any error.
        WebSocket socket = mWebSocket;
        if (socket != null) {
            socket.send(data);
        }
    }

    public boolean isConnected() {
        return mConnected;
    }
}
