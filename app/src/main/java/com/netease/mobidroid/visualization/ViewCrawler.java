/*
 * Runs the visual-editing link to an editor server on a dedicated HandlerThread. The public VTrack
 * methods and the socket callbacks post Messages to ViewCrawlerHandler, so the connection and
 * EditProtocol are driven from that one looper. Activity lifecycle callbacks start and stop an
 * EmulatorConnector, which polls DAConfig for the server URL and keeps posting connect requests.
 * After a close with code 1005, the Editor adapter schedules delayed retries, with its counters
 * kept in static fields. Disconnect stops polling, closes the socket, clears shared version state
 * and quits the looper.
 */
package com.netease.mobidroid.visualization;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.ViewUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(21)
public class ViewCrawler implements VTrack {

    private static final String LOGTAG = "DA.ViewCrawler";

    /**
     * Message codes dispatched in ViewCrawlerHandler.handleMessage. The two public ones can be
     * posted by other code that holds the handler.
     */
    private static final int MESSAGE_CONNECT_TO_EDITOR = 1;
    private static final int MESSAGE_HANDLE_EDITOR_CLOSED = 3;
    public static final int MESSAGE_HANDLE_DISCONNECT = 4;
    private static final int MESSAGE_SEND_DEBUG_MESSAGE = 7;
    private static final int MESSAGE_RETRY_TO_CONNECT_TO_EDITOR = 8;
    private static final int MESSAGE_PICK_ONE_VERSION = 9;
    private static final int MESSAGE_RECEIVE_VERSION_CHANGING = 10;
    private static final int MESSAGE_UPDATE_SNAPSHOT_SCREEN = 11;
    private static final int MESSAGE_SELECT_VAR_VERSION_FROM_UI = 12;
    public static final int MESSAGE_SEND_MESSAGE = 13;

    /**
     * While the URL is known, the connector posts a connect request every 30 000 ms. The Editor
     * asks the client for a heartbeat every 5 000 ms.
     */
    private static final int EMULATOR_CONNECT_ATTEMPT_INTERVAL_MILLIS = 1000 * 30;
    private static final int EMULATOR_CONNECT_HEARTBEAT_MILLIS = 1000 * 5;
    /**
     * 1005 is the WebSocket close status meaning no status code was present. It is the only close
     * code that triggers an automatic retry.
     */
    private static final int CLOSE_CODE_NOCODE = 1005;

    /**
     * A retry is scheduled only while mCurrentRetryTimes is below 40. The count goes 0 to 39, so
     * there are at most 40 retries spaced 30 000 ms apart, about 20 minutes in all.
     */
    private static final long RETRY_TIME_INTERVAL = 1000 * 30;
    private static final int CONNECT_RETRY_TIMES = 40;
    /**
     * These are static, so the retry count and flag are shared by every Editor and ViewCrawler
     * instance. They are reset only on a successful open or on a close with a code other than
     * 1005.
     */
    private static int mCurrentRetryTimes = 0;
    private static boolean mIsRetryConnect = true;

    private HandlerThread mHandlerThread;
    private final ViewCrawlerHandler mMessageThreadHandler;
    private final LifecycleCallbacks mLifecycleCallbacks;
    private String mVTrackServer = null;
    /**
     * Holds resumed non-child activities. When this set becomes empty, onActivityPaused stops the
     * connector.
     */
    private final UIThreadSet<Activity> mEditState = new UIThreadSet<Activity>();
    private final HashSet<Activity> mStartedActivities = new HashSet<>();
    /**
     * Compared against each resumed activity's canonical class name in onActivityResumed.
     */
    private final HashSet<String> mDisabledActivity = new HashSet<>();

    private String appKey;

    /**
     * The steps run in order: thread first, then the handler on its looper, then the connector
     * bound to that handler. Only after that are the callbacks registered, so a resume never sees
     * a half-built object.
     */
    public ViewCrawler(Context context, String appKey) {
        this.appKey = appKey;

        mHandlerThread = DATracker.makeHandlerThread("ViewCrawler");
        mLifecycleCallbacks = new LifecycleCallbacks();
        mMessageThreadHandler = new ViewCrawlerHandler(mHandlerThread.getLooper(), mLifecycleCallbacks);
        // Creates the EmulatorConnector. enableConnector calls start on it without a null check,
        // so it must exist before editing is enabled.
        mLifecycleCallbacks.setHandler(mMessageThreadHandler);
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    @Override
    public void debug(String message) {
        if (mMessageThreadHandler != null) {
            mMessageThreadHandler.obtainMessage(MESSAGE_SEND_DEBUG_MESSAGE, message).sendToTarget();
        }
    }

    /**
     * Checked from the calling thread against the handler's current connection. It is false before
     * the first connect and after any close.
     */
    @Override
    public boolean isValid() {
        return mMessageThreadHandler != null
                && mMessageThreadHandler.mEditorConnection != null
                && mMessageThreadHandler.mEditorConnection.isValid();
    }

    @Override
    public void setVTrackServer(String vTrackServer) {
        // Only the first non-empty value is kept, and later calls cannot replace it. The warning
        // repeats on every call until a value is set.
        if (mVTrackServer == null && vTrackServer != null && vTrackServer.length() > 0) {
            mVTrackServer = vTrackServer;
            LogUtil.i(LOGTAG, "Gets VTrack server URL '" + mVTrackServer + "' from configure.");
        }
        if (mVTrackServer == null) {
            LogUtil.w(LOGTAG, "Unknown VTrack server URL.");
        }
    }

    @Override
    public void updateScreen(String snapshotInfo) {
        if (mMessageThreadHandler != null) {
            mMessageThreadHandler.obtainMessage(MESSAGE_UPDATE_SNAPSHOT_SCREEN, snapshotInfo)
                    .sendToTarget();
        }
    }

    @Override
    public void updateVarVersion(JSONObject jsonVarVersion) {
        if(mMessageThreadHandler!=null){
            mMessageThreadHandler.obtainMessage(MESSAGE_SELECT_VAR_VERSION_FROM_UI, jsonVarVersion)
                    .sendToTarget();
        }
    }

    @Override
    public void disconnect() {
        // Teardown runs on the handler thread; see handleDisconnect.
        mMessageThreadHandler.sendMessage
                (mMessageThreadHandler.obtainMessage(MESSAGE_HANDLE_DISCONNECT));
    }

    @Override
    public void enableEditingVTrack() {
        // Starts polling now and lets later resumes restart it after a pause.
        mLifecycleCallbacks.enableConnector();
    }

    @Override
    public void onGrantSuccess() {

    }

    /**
     * Bridges EditorConnection callbacks to the handler. Every callback except the heartbeat
     * getters and onWebSocketOpen either posts a message or updates the static retry state.
     */
    public static class Editor implements EditorConnection.Editor {

        private Handler mMessageThreadHandler;

        public Editor(Handler messageThreadHandler) {
            mMessageThreadHandler = messageThreadHandler;
        }

        @Override
        public String heartbeatData() {
            // Sent as the heartbeat payload at the interval below.
            return "{\"type\": \"heart_beat\"}";
        }

        @Override
        public long heartbeatInterval() {
            return EMULATOR_CONNECT_HEARTBEAT_MILLIS;
        }

        @Override
        public void onVersionChanged(JSONObject jsonPayload) {
            mMessageThreadHandler.obtainMessage(MESSAGE_RECEIVE_VERSION_CHANGING, jsonPayload)
                    .sendToTarget();
        }

        @Override
        public void pickVersion(JSONObject jsonPayload) {
            mMessageThreadHandler.obtainMessage(MESSAGE_PICK_ONE_VERSION, jsonPayload)
                    .sendToTarget();
        }

        @Override
        public void cleanup() {
            mMessageThreadHandler.obtainMessage(MESSAGE_HANDLE_EDITOR_CLOSED).sendToTarget();
        }

        /**
         * Reached when the server sends CLOSE or TOKEN_EXIST. Clearing the flag first means the
         * following onWebSocketClose cannot schedule a retry.
         */
        @Override
        public void disconnect() {
            // 关闭重连
            mIsRetryConnect = false;
            // 断开连接
            mMessageThreadHandler.obtainMessage(MESSAGE_HANDLE_DISCONNECT).sendToTarget();
        }

        @Override
        public void onWebSocketClose(int error) {
            LogUtil.i("EditorConnection.Editor", "onWebSocketClose; mIsRetryConnect="+mIsRetryConnect+";mCurrentRetryTimes="+mCurrentRetryTimes);
            // For example, after 39 retries a close with code 1005 schedules retry 40 and the
            // count becomes 40. The next 1005 close finds 40 >= 40 and turns retrying off. Any
            // other close code stops retrying and resets the count.
            if (error == CLOSE_CODE_NOCODE) {//正常的重连
                // 如果达到重连次数
                if (mCurrentRetryTimes >= CONNECT_RETRY_TIMES){
                    mIsRetryConnect = false;
                }
                if (mIsRetryConnect) {
                    Message message = mMessageThreadHandler.obtainMessage(MESSAGE_RETRY_TO_CONNECT_TO_EDITOR);
                    mMessageThreadHandler.sendMessageDelayed(message, RETRY_TIME_INTERVAL);
                    mCurrentRetryTimes ++;
                }
            } else {//其他情况停止重连
                mIsRetryConnect = false;
                mCurrentRetryTimes = 0;
            }

        }

        @Override
        public void onWebSocketOpen() {
            LogUtil.i("EditorConnection.Editor", "onWebSocketOpen");
            // A successful open restores the full budget of 40 retries and re-enables retrying.
            // This also undoes a stop set earlier by a non-1005 close.
            mCurrentRetryTimes = 0;
            mIsRetryConnect = true;
        }
    }

    /**
     * Runs on the ViewCrawler thread's looper and owns mEditorConnection and mProtocol. All editor
     * I/O that goes through handleMessage runs there in posting order.
     */
    static public class ViewCrawlerHandler extends Handler {

        private String mVTrackServer;
        private LifecycleCallbacks mLifecycleCallbacks;
        private Handler mUIHandler;
        private EditorConnection mEditorConnection;
        private EditProtocol mProtocol;

        public ViewCrawlerHandler(Looper looper, LifecycleCallbacks lifecycleCallbacks) {
            super(looper);
            mLifecycleCallbacks = lifecycleCallbacks;
            // Used to show dialogs on the main thread, since this handler runs off it.
            mUIHandler = new Handler(Looper.getMainLooper());

            // The protocol receives this handler, so its work can be posted back onto the same
            // looper.
            mProtocol = new EditProtocol(this);
        }

        public EditProtocol getProtocol() {
            return mProtocol;
        }

        @Deprecated
        public ViewCrawlerHandler(Context context, Looper looper,
                                  EditProtocol protocol, LifecycleCallbacks lifecycleCallbacks) {
            super(looper);

            mProtocol = protocol;
            mLifecycleCallbacks = lifecycleCallbacks;
            mUIHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_CONNECT_TO_EDITOR:
                // Only this message carries a URL. Retries reuse the last stored value.
                mVTrackServer = (String) msg.obj;
                connectToEditor();
                break;
            case MESSAGE_RETRY_TO_CONNECT_TO_EDITOR:
                connectToEditor();
                break;
            case MESSAGE_HANDLE_EDITOR_CLOSED:
                handleEditorClosed();
                break;
            case MESSAGE_HANDLE_DISCONNECT:
                handleDisconnect();
                break;
            case MESSAGE_SEND_DEBUG_MESSAGE:
                String debugMessage = (String) msg.obj;
                sendDebugMessage(debugMessage);
                break;
            case MESSAGE_PICK_ONE_VERSION:
                JSONObject payload = (JSONObject) msg.obj;
                handleVersionResponse(payload);
                break;
            case MESSAGE_RECEIVE_VERSION_CHANGING:

                JSONObject jsonPayload = (JSONObject) msg.obj;
                handleVersionChangeResponse(jsonPayload);
                break;
            case MESSAGE_UPDATE_SNAPSHOT_SCREEN:
                String snapshotInfo = (String) msg.obj;
                sendScreenshot(snapshotInfo);
                break;
            case MESSAGE_SELECT_VAR_VERSION_FROM_UI:
                JSONObject jsonVarVersion = (JSONObject) msg.obj;
                updateVersion2Remote(jsonVarVersion);
                break;
            case MESSAGE_SEND_MESSAGE:
                String message = (String) msg.obj;
                sendMessage(message);
                break;
            }
        }

        @RequiresApi(api = 21)
        private void sendScreenshot(String snapshotId) {
            // Sends nothing unless the connection is live and the protocol reports that the screen
            // for this snapshot id has changed.
            if (null != mEditorConnection && mEditorConnection.isValid()) {
                if (mProtocol.changeScreenshot(snapshotId)) {
                    String snapshotData = mProtocol.getScreenInfo(snapshotId);
                    sendMessage(snapshotData);
                } else {
                    LogUtil.e(LOGTAG, "Screen does not change.");
                }
            } else {
                LogUtil.e(LOGTAG, "Can not connect.");
            }
        }

        private void sendMessage(String message) {
            if (null != mEditorConnection && mEditorConnection.isValid()) {
                // Empty or null messages are dropped with a log, as are messages sent while
                // disconnected.
                if (!TextUtils.isEmpty(message)) {
                    mEditorConnection.sendMessage(message);
                    LogUtil.e(LOGTAG, "Message is: " + message);
                } else {
                    LogUtil.e(LOGTAG, "Message is null.");
                }
            } else {
                LogUtil.e(LOGTAG, "Can not connect.");
            }
        }

        private void handleDisconnect() {
            // The connector is disabled first, so no new connect request is queued during
            // teardown. The socket is closed next, then all pending work is cleared.
            LogUtil.w(LOGTAG, "We close and call handleDisconnect");

            // 关闭循环重试
            mLifecycleCallbacks.disableConnector();

            // With no connection ever made, there is no socket to close, but the rest of the
            // teardown still runs.
            if (mEditorConnection != null) {
                mEditorConnection.close();
            }

            // A null token removes every pending message and runnable on this handler, including
            // delayed retries and connector runs.
            removeCallbacksAndMessages(null);

            // Clears the shared version list and selected version so later code does not see a
            // stale experiment.
            DAConfig.getInstance().setCurrentVarVersionList(null);
            DAConfig.getInstance().setCurrentSelectedVersion(null);
            DATracker.getInstance().releaseVTrack();

            mProtocol.onDestroy();

            // After quitting, the looper stops processing messages, so this handler cannot be
            // reused and a new ViewCrawler is needed to reconnect.
            getLooper().quitSafely();
        }

        private void handleEditorClosed() {
            LogUtil.i(LOGTAG, "VTrack server connection closed.");
            // Only the protocol state is reset here. Whether to reconnect is decided separately in
            // Editor.onWebSocketClose.
            mProtocol.onDestroy();
        }

        private void connectToEditor() {
            // Repeated connect posts from the connector are harmless, because a live connection
            // returns here.
            if (mEditorConnection != null && mEditorConnection.isValid()) {
                LogUtil.i(LOGTAG, "The VTrack server has been connected.");
                return;
            }
            if (null != mVTrackServer) {
                LogUtil.i(LOGTAG, "Connecting to the VTrack server with " + mVTrackServer);
                try {
                    // Replaces any previous, no longer connected instance. This handler becomes
                    // both the event sink and the client's message handler.
                    mEditorConnection = new EditorConnection(new URI(mVTrackServer),
                            new Editor(this), this);
                } catch (final URISyntaxException e) {
                    LogUtil.e(LOGTAG,
                            "Error parsing URI " + mVTrackServer + " for VTrack websocket", e);
                    showConnectError();
                } catch (final EditorConnection.EditorConnectionException e) {
                    LogUtil.e(LOGTAG, "Error connecting to URI " + mVTrackServer, e);
                    showConnectError();
                }
            }
        }

        // 框模式下，点击版本的列表，目前已经废弃
        @Deprecated
        private void pickOneVersion(JSONObject jsonPayload) {
            try {
                JSONArray jsonArray = jsonPayload.getJSONArray("versionList");

                DAConfig.getInstance().setCurrentVarVersionList(jsonArray);

                // The first entry is chosen. For versionList [A, B], A is sent with isFirst true,
                // so no dialog is shown. An empty list throws here and only a warning is logged.
                JSONObject jsonVersion = jsonArray.getJSONObject(0);
                updateVersion2Remote(jsonVersion, true);
            } catch (JSONException e) {
                LogUtil.w(LOGTAG, "pickOneVersion failed", e);
            }
        }

        // 框模式下，选中版本后改变的选中版本的数据
        @Deprecated
        private void onReceiveVersionChanging(final JSONObject jsonVersion) {
            DAConfig.getInstance().setCurrentSelectedVersion(jsonVersion);

            // Posted to the main thread 200 ms later, so the dialog is built on the UI thread.
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProtocol.showExperimentVersionSelectedDialog(jsonVersion);
                }
            }, 200);
        }

        private void updateVersion2Remote(JSONObject json) {
            mProtocol.updateVersion2Remote(json);
        }

        // 框模式下发送数据
        @Deprecated
        private void updateVersion2Remote(JSONObject jsonVersion, boolean isFirst) {
            try {
                // Wraps the version as a "version_change" message for the server before storing it
                // as the selected version locally.
                mEditorConnection.sendMessage(mProtocol.prepareSendData("version_change", jsonVersion));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DAConfig.getInstance().setCurrentSelectedVersion(jsonVersion);
            // The first automatic pick is stored silently. Later picks also show the selection
            // dialog.
            if (!isFirst) {
                onReceiveVersionChanging(jsonVersion);
            }
        }

        private void sendDebugMessage(String message) {
            mProtocol.sendDebugMessage(message);
        }

        private void handleVersionChangeResponse(JSONObject jsonPayload) {
            mProtocol.handleVersionChangeResponse(jsonPayload);
        }

        private void handleVersionResponse(JSONObject jsonPayload) {
            // A version response is only handled while connected; otherwise it is logged and
            // dropped.
            if (mEditorConnection != null && mEditorConnection.isValid()) {
                mProtocol.handleVersionResponse(jsonPayload);
            } else {
                LogUtil.w(LOGTAG, "pickOneVersion failed: NO connection ....");
            }
        }

        private void showConnectError() {
            mProtocol.showConnectErrorInfo();
        }
    }

    /**
     * Inner class, so it shares the outer activity sets and mMessageThreadHandler. Lifecycle
     * callbacks arrive on the main thread.
     */
    @TargetApi(21)
    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        // 启动重试机制的是否开启标志（如果关闭SDK会重置为false）
        private boolean mEnableConnector = false;
        private EmulatorConnector mEmulatorConnector;

        public void disableConnector() {
            mEnableConnector = false;
            if (mEmulatorConnector != null) {
                mEmulatorConnector.stop();
            }

            // Unregisters through DATracker's context, so lifecycle events stop reaching this
            // object and the connector cannot restart after teardown.
            Application app = (Application) DATracker.getInstance()
                    .getContext().getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(this);

            mEmulatorConnector = null;
        }

        public void enableConnector() {
            mEnableConnector = true;
            mEmulatorConnector.start();
        }

        private void setHandler(Handler handler) {
            mEmulatorConnector = new EmulatorConnector(handler);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * For "abtest_visual" scheme data, replays the pending version onto the handler once the
         * target page is resumed. "config" uses the config version keyed by "pageUniqueId", and
         * "debug" uses the selected version keyed by "variable". Any other action posts nothing.
         */
        private void handleResume(Activity activity){

            try {
                // Every resume, including one that returns early below, updates the activity that
                // the protocol's proxy config points at.
                mMessageThreadHandler.getProtocol().getProxy().getConfig().activity = activity;

                if ("abtest_visual".equals(DAConfig.getInstance().getSchemeDataType())) {
                    JSONObject tmpVersion = null;
                    String actionType = DAConfig.getInstance().getSchemeDataAction();

                    String aimPageId = "";

                    if("config".equals(actionType)){
                        tmpVersion = DAConfig.getInstance().getCurrentConfigVersion();
                        aimPageId = tmpVersion.optString("pageUniqueId");
                    }else if("debug".equals(actionType)){
                        tmpVersion = DAConfig.getInstance().getCurrentSelectedVersion();
                        aimPageId = tmpVersion.optString("variable");
                    }

                    // An empty target id matches any page; otherwise a different page skips
                    // posting until the matching activity resumes. A null version throws in the
                    // optString call above and is caught and printed below.
                    if(!TextUtils.isEmpty(aimPageId) && !ViewUtil.isTheSamePage(aimPageId, activity)){
                        return;
                    }

                    if("config".equals(actionType)){
                        mMessageThreadHandler.obtainMessage(MESSAGE_PICK_ONE_VERSION, tmpVersion).sendToTarget();
                    }else if("debug".equals(actionType)){
                        mMessageThreadHandler.obtainMessage(MESSAGE_SELECT_VAR_VERSION_FROM_UI, tmpVersion).sendToTarget();
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            handleResume(activity);

            // start is a no-op while already running, so calling it on every resume does not
            // double the polling.
            if (mEnableConnector) {
                if (mEmulatorConnector != null) {
                    mEmulatorConnector.start();
                }
            }

            // Child activities are not tracked, so they never keep the connector alive.
            if (!activity.isChild()) {
                mStartedActivities.add(activity);
                mEditState.add(activity);
            }

            boolean del = false;
            Iterator<String> iterator = mDisabledActivity.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(activity.getClass().getCanonicalName())) {
                    del = true;
                    break;
                }
            }
            if (del) {
                return;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mStartedActivities.remove(activity);
            mEditState.remove(activity);

            // Switching from A to B pauses A before B resumes. The set briefly empties, the
            // connector stops, and it restarts on B's resume if enableConnector was called.
            if (mEditState.isEmpty() && mEmulatorConnector != null) {
                mEmulatorConnector.stop();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * A self-rescheduling runnable on the ViewCrawler handler. It waits for a server URL, then
     * keeps requesting a connection.
     */
    public static class EmulatorConnector implements Runnable {
        public Handler mHandler;
        /**
         * Written by start and stop on the main thread and read by run on the handler thread,
         * hence volatile.
         */
        private volatile boolean mStopped;

        public EmulatorConnector(Handler messageHandler) {
            mStopped = true;
            mHandler = messageHandler;
        }

        @Override
        public void run() {
            // A run already queued before stop exits here without re-posting, which ends the loop.
            if (mStopped) {
                return;
            }

            String vtrackServerUrl = DAConfig.getInstance().getVTrackServerUrl();
            if (vtrackServerUrl == null) {//没有VTrack Server地址时继续轮询
                // Without a URL, it checks again every 3 000 ms.
                mHandler.postDelayed(this, 3000);
            } else {
                // Once the URL is known, it requests a connect and checks again in 30 000 ms.
                // connectToEditor ignores the request while already connected.
                mHandler.obtainMessage(MESSAGE_CONNECT_TO_EDITOR, vtrackServerUrl).sendToTarget();
                mHandler.postDelayed(this, EMULATOR_CONNECT_ATTEMPT_INTERVAL_MILLIS);
            }
        }

        public void start() {
            // The first run is posted at once, with no delay.
            if (mStopped) {
                mStopped = false;
                mHandler.post(this);
            }
        }

        public void stop() {
            mStopped = true;
            // Drops queued connect requests as well as the pending runnable, so nothing connects
            // after stop.
            mHandler.removeMessages(MESSAGE_CONNECT_TO_EDITOR);
            mHandler.removeCallbacks(this);
        }
    } // EmulatorConnector
}
