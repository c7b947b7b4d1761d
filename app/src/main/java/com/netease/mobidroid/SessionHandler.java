/*
 * Runs the analytics SDK's bookkeeping on one Handler thread: it turns session starts and stops,
 * custom events, screen views, profile updates, H5 events and user login changes into JSON rows in
 * DADatabase, then posts batched uploads to a separate UploadHandler. upload() marks the pending
 * rows under a transaction and sets isUploading. The upload thread's result returns here as
 * MESSAGE_UPLOAD_SUCCEED or MESSAGE_UPLOAD_FAILED, which clear the flag and replay one upload if
 * any were refused meanwhile. Super properties and event timers are shared maps guarded by their
 * own locks, and super properties are loaded only by init(). Foreground and background messages
 * start and stop the interval upload chain and location updates.
 */
package com.netease.mobidroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.netease.android.flamingo.common.http.host.HostProvider;
import com.netease.mobidroid.abtest.ExperimentAsync;
import com.netease.mobidroid.multiprocess.MultiProcessManager;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.Pair;
import com.netease.mobidroid.visualization.VTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages are handled one at a time on the looper passed to the constructor. Besides selecting a
 * branch in handleMessage, several MESSAGE_* codes are reused as the what-codes of messages posted
 * to the upload handler, with a different payload.
 */
public class SessionHandler extends Handler {
    /**
     * The codes run from 0 to 41, but no constant holds 27.
     */
    public static final int MESSAGE_INIT = 0;
    public static final int MESSAGE_OPEN = 1;
    public static final int MESSAGE_CLOSE = 2;
    public static final int MESSAGE_UPLOAD = 3;
    public static final int MESSAGE_EVENT = 4;
    public static final int MESSAGE_RESUME = 5;
    public static final int MESSAGE_UPLOAD_SUCCEED = 6;
    public static final int MESSAGE_UPLOAD_FAILED = 7;
    public static final int MESSAGE_ACTIVATION = 8;
    public static final int MESSAGE_ACTIVATION_SUCCEED = 9;
    public static final int MESSAGE_LOGIN_USER = 10;
    public static final int MESSAGE_LOGOUT_USER = 11;
    public static final int MESSAGE_MISSION_BEGAN = 12;
    public static final int MESSAGE_MISSION_ACCOMPLISHED = 13;
    public static final int MESSAGE_MISSION_FAILED = 14;
    public static final int MESSAGE_SET_AUTOUPLOAD = 15;
    public static final int MESSAGE_SET_SENDONWIFI = 16;
    public static final int MESSAGE_SET_LOCATION = 17;
    public static final int MESSAGE_TRACK_SCREEN = 18;
    public static final int MESSAGE_TRACK_TIME = 19;
    public static final int MESSAGE_APP_FOREGROUND = 20;
    public static final int MESSAGE_APP_BACKGROUND = 21;
    public static final int MESSAGE_TRACK_TIME_CLEAR = 22;
    public static final int MESSAGE_REGISTER_SUPERPROPERTIES = 23;
    public static final int MESSAGE_REGISTER_SUPERPROPERTIES_ONCE = 24;
    public static final int MESSAGE_UNREGISTER_SUPERPROPERTY = 25;
    public static final int MESSAGE_CLEAR_SUPERPROPERTIES = 26;
    public static final int MESSAGE_SET_PROFILES = 28;
    public static final int MESSAGE_SET_PROFILE = 29;
    public static final int MESSAGE_SETONCE_PROFILES = 30;
    public static final int MESSAGE_SETONCE_PROFILE = 31;
    public static final int MESSAGE_UNSET_PROFILE = 32;
    public static final int MESSAGE_DELETE_PROFILE = 33;
    public static final int MESSAGE_TRACK_CHARGE = 34;
    public static final int MESSAGE_CLEAR_CHARGE = 35;
    public static final int MESSAGE_SET_PROFILE_SUPERPROPERTIES = 36;
    public static final int MESSAGE_APP_ACTIVATION_SUCCEED = 37;
    public static final int MESSAGE_H5_EVENT = 38;
    public static final int MESSAGE_SET_CUSTOMID = 39;
    public static final int MESSAGE_UPLOAD_BY_INTERVAL = 40;
    public static final int MESSAGE_TRACK_ORDER = 41;

    /**
     * When true, upload() returns early unless DeviceInfo reports the network type exactly as
     * "wifi".
     */
    public boolean sendOnWifi;
    /**
     * Checked after resume() opens a new session, after startSession commits, and in
     * appEnterBackground; the shorter constructor sets it to true.
     */
    public boolean isAutoUpload;
    /**
     * Seconds since the epoch, from System.currentTimeMillis() / 1000, as are the other session
     * timestamps.
     */
    private long lastSessionStartTimestamp;
    /**
     * Starts at 0, so the first resume() sees a huge gap and opens a new session instead of
     * reopening.
     */
    private long lastSessionCloseTimestamp;
    /**
     * Set only by open(), as an upper-case random UUID; it stays null until then and is stamped on
     * every event, including those written after startSession, which uses the UUID from its
     * message instead.
     */
    private String sessionUUID;
    /**
     * Null until MESSAGE_SET_CUSTOMID arrives; passed into every upload header built after that.
     */
    private String customId;
    private Context context;
    private DAClient mClient;
    private DiskBasedCache mCache;
    private String appKey;
    private String appVersion;
    private String appChannel;
    /**
     * An empty string means no user is logged in; getUserIdAnyway then falls back to the device
     * UDID.
     */
    private String userId;
    /**
     * Remembers the previous screen so each da_screen event can carry both the new and the
     * previous name; starts as an empty string.
     */
    private String lastScreenName;
    private boolean isSessionOpen;
    /**
     * True from the moment upload() begins marking rows until an upload-result message, a caught
     * Throwable in handleMessage, or a failed post clears it; while true, upload() refuses to
     * start.
     */
    private boolean isUploading;
    private Handler uploadHandler;
    public static final String TAG = "DA.SessionHandler";
    /**
     * Keyed by event name and guarded by synchronizing on the map itself; trackEvent removes the
     * entry for its name, so each timer is used by at most one event.
     */
    private final Map<String, DATracker.EventTimer> mTrackTimer;
    /**
     * Merged into every event of type "e" and into H5 events of dataType "e"; each change rewrites
     * the whole map as JSON in the database.
     */
    private final Map<String, String> mSuperProperties;
    /**
     * Counts upload() calls refused while an upload was in flight; checkUploadFailTimes turns any
     * non-zero count into a single retry.
     */
    private int mUploadRequestFailTimes;
    /**
     * Static, so every instance of this class posts uploads to the same background thread.
     */
    private static final HandlerThread uploadHandlerThread =
            DATracker.makeHandlerThread("UploadHandler");

    private Location mLocation = null; // 保存当前的位置信息
    private LocationManager mLocManager = null; // 获取当前位置信息服务

    /**
     * Defaults are auto upload on and wifi-only sending off.
     */
    public SessionHandler(Context context, String appKey, String appVersion, String appChannel,
            Looper looper, DAClient client, DiskBasedCache cache) {
        this(context, appKey, appVersion, appChannel, looper, true, false, client, cache);
    }

    public SessionHandler(Context context, String appKey, String appVersion, String appChannel,
            Looper looper, boolean isAutoUpload, boolean sendOnWifi, DAClient client, DiskBasedCache cache) {
        super(looper);

        this.context = context;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.appChannel = appChannel;
        this.isAutoUpload = isAutoUpload;
        this.sendOnWifi = sendOnWifi;
        this.userId = "";
        this.lastScreenName = "";
        this.isSessionOpen = false;
        this.isUploading = false;
        this.mClient = client;
        this.mCache = cache;
        // The upload handler is built with this handler, the shared upload thread's looper and the
        // client.
        this.uploadHandler = new UploadHandler(this, uploadHandlerThread.getLooper(), client);
        this.mTrackTimer = new HashMap<>();
        this.mSuperProperties = new HashMap<>();
    }

    /**
     * Called after an upload result is handled. However many requests were refused, it resets the
     * counter and runs exactly one more upload; for example, three refused calls give a count of
     * 3, which becomes 0 and then leads to one upload().
     */
    private void checkUploadFailTimes(){
        LogUtil.i(TAG, "checkUploadFailTimes: " + mUploadRequestFailTimes);
        if (mUploadRequestFailTimes > 0){
            mUploadRequestFailTimes = 0;
            upload();
        }
    }

    /**
     * Returns at once when MultiProcessManager says this is not the main process. The app key is
     * written before trackAppActivation, the user id and the super properties are read from the
     * database, and the experiment cache is initialized last.
     */
    public void init() {
        if (!MultiProcessManager.getInstance().isMainProcess(context)){
            return;
        }
        LogUtil.d(TAG, "Initializing ...");
        DADatabase.getDatabase(context).setAppKey(appKey);

        trackAppActivation();

        String temp = DADatabase.getDatabase(context).getUserID();
        // A stored literal "null" string is treated like a missing id, so userId stays an empty
        // string.
        if (temp != null && !"null".equals(temp)) {
            userId = temp;
            LogUtil.d(TAG, "read userId from db: " + temp);
        }

        // The persisted super-property JSON is loaded into mSuperProperties; until this runs,
        // events of type "e" carry no super properties.
        JsonFormatter.transferJsonToHashMap(DADatabase.getDatabase(context)
                .readSuperProperties(), mSuperProperties);
        LogUtil.d(TAG, "read SuperProperties from db: "
                + JsonFormatter.formatSuperProperties(mSuperProperties));

        mCache.initialize();
    }

    @Deprecated
    public void close() {
        LogUtil.d(TAG, "Begin to close session");

        if (!isSessionOpen()) {
            LogUtil.d(TAG, "Session is not opened, abort");

            return;
        }

        lastSessionCloseTimestamp = System.currentTimeMillis() / 1000;

        String jsonMessage = JsonFormatter.formatCloseEvent(sessionUUID,
                lastSessionStartTimestamp, lastSessionCloseTimestamp, userId, 0, 0);
        LogUtil.d(TAG, "Close session event is generated as:\n" + jsonMessage);

        boolean queueSucceed = DADatabase.getDatabase(context).queueCloseEvent(jsonMessage);
        if (queueSucceed) {
            LogUtil.d(TAG, "Close session is queued to db");
            LogUtil.d(TAG, "Finish closing session");
        } else {
            LogUtil.d(TAG, "Failed to close session");
        }

        // The session is marked closed even when the close event could not be queued.
        setSessionOpen(false);
    }

    public void open() {
        LogUtil.d(TAG, "Begin to open session");

        if (isSessionOpen()) {
            LogUtil.d(TAG, "Session is already opened, abort");

            return;
        }

        DADatabase db = DADatabase.getDatabase(context);
        // 检查db是否超过预期大小，超过则不再记录
        if (db.getDbSize() > 5000000L) {
            // This return comes before the session is marked open, so isSessionOpen() stays false
            // and later calls try again.
            LogUtil.d(TAG, "Database is over size, abort open");
            return;
        }
        // A pending close event of the previous session is saved before the new open event, so the
        // close precedes the open in the event table. If saving fails, the event is put back in
        // the queue.
        String jsonMessage = db.dequeueCloseEvent();
        if (jsonMessage != null) {
            boolean saveSucceed = db.saveEventWithJsonString(jsonMessage);
            if (!saveSucceed) {
                LogUtil.d(TAG,
                        "Failed to save the queued close session event to db, restore it to queue");

                db.queueCloseEvent(jsonMessage);
            }

            LogUtil.d(TAG, "Queued close session event is saved to db");
        }

        // The start timestamp, the session number increment and the open event are written inside
        // one transaction; endTransaction runs in the finally block whether or not the commit was
        // reached.
        db.beginTransaction();

        try {
            long previousSessionTimestamp = db.getLastSessionStartTimestamp();
            lastSessionStartTimestamp = System.currentTimeMillis() / 1000;
            db.setLastSessionStartTimestamp(lastSessionStartTimestamp);

            long newSessionNumber = db.incrementSessionNumberByOneAsNewSessionNumber();

            // The session UUID is replaced only here.
            sessionUUID = UUID.randomUUID().toString().toUpperCase();
            long sessionInterval = 0;
            // The interval is the gap between the stored previous start and this start: a previous
            // start of 1000 and a new one of 1600 give 600. A stored value of 0 means no earlier
            // session and gives 0.
            if (previousSessionTimestamp > 0) {
                sessionInterval = lastSessionStartTimestamp - previousSessionTimestamp;
            }

            jsonMessage = JsonFormatter.formatOpenEvent(sessionUUID, userId,
                    lastSessionStartTimestamp, newSessionNumber, sessionInterval, 0, 0);
            LogUtil.d(TAG, "Open session event is generated as: \n" + jsonMessage);

            db.saveEventWithJsonString(jsonMessage);

            db.commitTransaction();
            // The session is flagged open only after the commit, so an exception before the commit
            // leaves it closed.
            setSessionOpen(true);
            LogUtil.d(TAG, "Finish openning session");
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    public void resume() {
        LogUtil.d(TAG, "Begin to resume session");

        if (isSessionOpen()) {
            LogUtil.d(TAG, "Session is already opened, abort");

            return;
        }

        long now = System.currentTimeMillis() / 1000;
        long elapsedSeconds = now - lastSessionCloseTimestamp;
        if (elapsedSeconds <= 60) {
            setSessionOpen(true);

            // Passing null clears the queued close event, so the session that close() ended leaves
            // no close record.
            DADatabase.getDatabase(context).queueCloseEvent(null);

            LogUtil.d(TAG, "Resume decides to reopen the session, "
                    + "queued closed session event is removed.");
        } else {
            LogUtil.d(TAG, "Resume decides to open a new session");

            open();
            // Only the new-session branch triggers an upload.
            if (isAutoUpload) {
                upload();
            }
        }
    }

    /**
     * Prepares one batch and hands it to the upload thread. The database work runs under a
     * transaction: increment the upload number, save a header row built by
     * JsonFormatter.formatHeader, then mark the pending events with that row's id. Only after the
     * commit is the payload read and posted. isUploading stays true until an upload-result message
     * arrives.
     */
    public void upload() {
        LogUtil.d(TAG, "Begin to upload");

        if (isUploading()) {
            // Refused calls are counted so that checkUploadFailTimes can replay one upload once
            // the current one finishes.
            mUploadRequestFailTimes++;
            LogUtil.d(TAG, "Uploading is already in progress, abort");
            return;
        }

        if (sendOnWifi && !DeviceInfo.getNetworkType(context).equals("wifi")) {
            LogUtil.d(TAG, "Cancel uploading because wifi is not on, abort");
            return;
        }

        DADatabase db = DADatabase.getDatabase(context);
        // Returns when unmarkEventCount() is zero or negative, before a transaction or the flag is
        // touched.
        if (db.unmarkEventCount() <= 0) {
            LogUtil.d(TAG, "No marked for uploading events exists, abort");
            return;
        }

        db.beginTransaction();

        try {
            setUploadingOn(true);

            long uploadNumber = db.incrementUploadNumberByOneAsNewUploadNumber();

            LogUtil.d(TAG, "Upload number is increased to " + Long.toString(uploadNumber));

            boolean prepared = true;
            String jsonMessage = JsonFormatter.formatHeader(uploadNumber,
                    db.getPersistedTimestamp(),
                    System.currentTimeMillis() / 1000, appKey, appVersion, appChannel, customId, context);
            long metricsId = db.saveMetricsWithJsonString(jsonMessage, uploadNumber);
            // A metrics id of -1 means the header row was not saved, so events are not marked.
            if (metricsId == -1) {
                LogUtil.d(TAG, "Failed to save metrics to db");

                prepared = false;
            }

            LogUtil.d(TAG, "Save metrics to db with metrics id: "
                    + Long.toString(metricsId));

            if (prepared) {
                prepared = db.markEventsForUpload(metricsId);
                LogUtil.d(TAG, "Mark events with metrics id " + Long.toString(metricsId));
            }

            // On either preparation failure the flag is cleared and the method returns before
            // commitTransaction, leaving the finally block to end the transaction without a
            // commit.
            if (!prepared) {
                LogUtil.d(TAG, "Failed to prepare uploading, rollback");

                setUploadingOn(false);
                return;
            }

            db.commitTransaction();
        } finally {
            db.endTransaction();
        }

        // The payload is read after the transaction ends, so it reflects the committed marks.
        String finalJsonString = db.jsonStringForUploading();
        LogUtil.d(TAG, "Generate json string for uploading:\n" + finalJsonString);

        Handler handler = this.uploadHandler;
        // The batch goes to the upload thread under the code MESSAGE_INIT, with a Pair of the JSON
        // body and the endpoint URL built from HostProvider's server host.
        boolean sendSignal = handler.sendMessage(handler.obtainMessage(MESSAGE_INIT,
                new Pair<>(finalJsonString, HostProvider.INSTANCE.getServerHost() + "/api/pub/event/tracking/a")));
        if (sendSignal) {
            LogUtil.d(TAG, "Finish preparing, launch real uploading ...");
        } else {
            LogUtil.d(TAG, "Failed to launch real uploading, abort");

            // Handler.sendMessage returns false when the upload looper is exiting; the flag is
            // cleared so later upload() calls are not refused forever.
            setUploadingOn(false);
        }
    }

    /**
     * Sends campaign activation unless the database already records it; MESSAGE_ACTIVATION_SUCCEED
     * marks it, which stops later attempts. A null or empty campaign payload aborts without
     * sending.
     */
    public void sendActivationMessage() {
        if (DADatabase.getDatabase(context).hasCampaignActivated()) {
            LogUtil.d(TAG, "This App has already been activated, abort");

            return;
        }

        String json = JsonFormatter.formatCampaignInfo(context, appKey, appVersion, appChannel);
        LogUtil.d(TAG, "Generate campaign info as " + json);
        if (json == null || json.length() == 0) {
            LogUtil.d(TAG, "Campaign info is invalid, abort");

            return;
        }

        Handler handler = this.uploadHandler;
        // Campaign activation is posted to the upload thread under the code MESSAGE_OPEN.
        boolean sendSignal = handler.sendMessage(handler.obtainMessage(MESSAGE_OPEN, json));
        if (sendSignal) {
            LogUtil.d(TAG, "Sending activation message ...");
        } else {
            LogUtil.d(TAG, "Failed to start sending activation message");
        }
    }

    /**
     * Sends the app-activation record at most three times across launches, unless the database
     * already marks the app as activated. The attempt count lives in shared preferences and is
     * incremented before sending, so a failed send still counts. For example, a stored "2" becomes
     * 2, which is below 3, so "3" is stored and the record is sent; the next init() reads 3 and
     * returns.
     */
    private void trackAppActivation() {
        DASharePref darSharePref = DASharePref.getInstance(context);
        String da_activate = darSharePref.get("da_activate", "activate", "0");
        LogUtil.i("DA.SessionHandler", "da_activate :" + da_activate);

        int activate = 0;
        try {
            activate = Integer.valueOf(da_activate);
        } catch (Exception e) {
            LogUtil.w("DA.SessionHandler", "trackActive", e);
        }

        DADatabase db = DADatabase.getDatabase(context);

        if (activate >= 3 || db.hasAppActivated()) {
            LogUtil.d("DA.SessionHandler", "This App has already been app_activated, abort");
            return;
        }
        darSharePref.put("da_activate", "activate", String.valueOf(++activate));

        String headMetrics = JsonFormatter.formatHeader(0,
                db.getPersistedTimestamp(),
                System.currentTimeMillis() / 1000,
                appKey, appVersion, appChannel, customId, context);

        LogUtil.d("DA.SessionHandler", "Generate app activation headMetrics as " + headMetrics);

        // sessionUUID is null here unless open() ran before init().
        String activationInfo = JsonFormatter.formatActivation(context, appKey, appVersion, appChannel, sessionUUID);
        LogUtil.d("DA.SessionHandler", "Generate app activation info as " + activationInfo);

        // The emptiness check applies to the joined text, so it aborts only when both parts are
        // empty strings.
        String info = headMetrics + activationInfo;
        LogUtil.d("DA.SessionHandler", "Generate app activation data as " + info);
        if (TextUtils.isEmpty(info)) {
            LogUtil.d(TAG, "app activation data is invalid, abort");
            return;
        }
        Handler handler = this.uploadHandler;
        // Posted under the code MESSAGE_UPLOAD to the same endpoint as normal uploads. When
        // MESSAGE_APP_ACTIVATION_SUCCEED reaches this handler, the database is marked
        // app-activated, which ends further attempts.
        handler.sendMessage(handler.obtainMessage(MESSAGE_UPLOAD,
                new Pair<>(info, HostProvider.INSTANCE.getServerHost() + "/api/pub/event/tracking/a")));
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploadingOn(boolean uploading) {
        isUploading = uploading;
        LogUtil.i("DA.SessionHandler", "setUploadingOn: " + uploading);
    }

    public void setLastSessionCloseTimestamp(long newTime) {
        lastSessionCloseTimestamp = newTime;
    }

    public boolean isSessionOpen() {
        return isSessionOpen;
    }

    public void setSessionOpen(boolean open) {
        isSessionOpen = open;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A null or empty id logs the user out to an empty string. userId is updated before da_u_login
     * is tracked, so the event carries the new id. Changing "" to "u1" also records da_u_signup
     * with both ids and clears the experiment cache; logging in again as "u1" skips both.
     * Experiment data is refetched in both cases.
     */
    public void loginUser(String newId) {
        String oldId = userId;
        userId = (!TextUtils.isEmpty(newId)) ? newId : "";

        DADatabase.getDatabase(context).setUserID(userId);

        trackEvent("ie", "da_u_login", 0, 0, 0, "", "", null, false);

        if (!oldId.equals(userId)) {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("oldUserId", oldId);
            attributes.put("newUserId", userId);
            trackEvent("ie", "da_u_signup", 0, 0, 0, "", "", attributes, false);
            mCache.clearExp();
            getExpDataFromRemote();
        } else {
            getExpDataFromRemote();
        }
    }

    public void logoutUser() {
        // The logout event is tracked before userId is cleared, so it is attributed to the user
        // who is leaving.
        trackEvent("ie", "da_u_logout", 0, 0, 0, "", "", null, false);

        userId = "";

        DADatabase.getDatabase(context).setUserID(userId);

        // Experiments cached for the old user are dropped, and a fetch is made under the device
        // UDID.
        mCache.clearExp();
        getExpDataFromRemote();
    }

    public void setSendOnWifiOn(Boolean sendOnWifi) {
        this.sendOnWifi = sendOnWifi;
    }

    public void setAutoUploadOn(Boolean isAutoUpload) {
        this.isAutoUpload = isAutoUpload;
    }

    /**
     * Returns unless at least one of the coarse or fine location permissions is granted. GPS is
     * preferred; the network provider is asked only when GPS gave no last-known fix, so both
     * listeners can be registered when GPS is enabled but has no fix yet. mLocation changes only
     * when a fix was found; otherwise the previous value remains.
     */
    @SuppressLint("MissingPermission")
    public void startLocationService() {
        if (context.getPackageManager().checkPermission(
                "android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) != PackageManager.PERMISSION_GRANTED
                && context.getPackageManager().checkPermission(
                "android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 获取LocationManager
        mLocManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        if (mLocManager == null) {
            return;
        }

        Location gpsLocation = null;
        Location netLocation = null;
        // getProviders(true) lists only enabled providers, so a disabled GPS falls through to the
        // network check.
        List<String> list = mLocManager.getProviders(true);
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            gpsLocation = mLocManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER);
            // GPS updates are requested at a 15000 ms minimum interval and a 10 m minimum
            // distance; the network provider below uses 1000 ms and 10 m.
            mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    15000, 10, mLocationListener);
            LogUtil.d(TAG, "Location service is provided by " + LocationManager.GPS_PROVIDER);
        }

        if (gpsLocation == null && list.contains(LocationManager.NETWORK_PROVIDER)) {
            netLocation = mLocManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER);
            mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    1000, 10, mLocationListener);
            LogUtil.d(TAG, "Location service is provided by " + LocationManager.NETWORK_PROVIDER);
        }

        if (null != gpsLocation) {
            mLocation = gpsLocation;
        } else if (null != netLocation) {
            mLocation = netLocation;
        }
    }

    /**
     * Unregisters the listener from every provider it was registered with and nulls the manager,
     * so a second call returns early.
     */
    @SuppressLint("MissingPermission")
    public void stopLocationService() {
        if (context.getPackageManager().checkPermission(
                "android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) != PackageManager.PERMISSION_GRANTED
                && context.getPackageManager().checkPermission(
                "android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mLocManager == null) {
            return;
        }
        mLocManager.removeUpdates(mLocationListener);
        mLocManager = null;
        LogUtil.d(TAG, "Location service is stopped.");
    }

    /**
     * Events from this overload are of type "e", so super properties are merged into them.
     */
    public void trackEvent(String eventName, int duration, double latitude, double longitude,
            String category, String label, Map<String, String> attributes, boolean inSession) {
        trackEvent("e", eventName, duration, latitude, longitude, category, label, attributes, inSession);
    }

    /**
     * Builds one event and routes it through dispatchData. Any pending timer for the name is
     * removed even when an explicit duration is given. Only a zero duration takes the timer's
     * duration and occur time. The timestamp is in milliseconds despite the s_sec name.
     */
    public void trackEvent(String type, String eventName, int duration, double latitude,
            double longitude, String category, String label, Map<String, String> attributes, boolean inSession) {
        final DATracker.EventTimer eventTimer;
        if (eventName != null) {
            synchronized (mTrackTimer) {
                eventTimer = mTrackTimer.get(eventName);
                mTrackTimer.remove(eventName);
            }
        } else {
            eventTimer = null;
        }
        long s_sec = System.currentTimeMillis();
        if(duration == 0 && eventTimer != null){
            duration = (int)eventTimer.duration();
            s_sec = eventTimer.getOccurTime();
        }
        HashMap<String, String> attr = new HashMap<>();

        // The caller's attributes are merged first with the flag true, and super properties
        // afterwards with the flag false, on the same attr map.
        JsonFormatter.mergeMap(attributes, attr, true);

        if(type.equals("e")){
            synchronized (mSuperProperties) {
                JsonFormatter.mergeMap(mSuperProperties, attr, false);
            }
        }

        // The last known fix fills in only when both coordinates are exactly 0; a real point on
        // either axis is kept.
        if (latitude == 0 && longitude == 0 && mLocation != null){
            latitude = mLocation.getLatitude();
            longitude = mLocation.getLongitude();
        }

        String jsonMessage = JsonFormatter.formatEvent(type, eventName,
                sessionUUID, s_sec, duration, userId, latitude, longitude,
                category, label, attr);

        dispatchData(jsonMessage);
    }

    /**
     * Mission begin, accomplish and fail are recorded as internal "ie" events named da_s_mission,
     * da_c_mission and da_f_mission, carrying the mission id.
     */
    public void trackOnMissionBegan(String missionId) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("missionId", missionId);
        trackEvent("ie", "da_s_mission", 0, 0, 0, "", "", attributes, false);
    }

    public void trackOnMissionAccomplished(String missionId) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("missionId", missionId);
        trackEvent("ie", "da_c_mission", 0, 0, 0, "", "", attributes, false);
    }

    public void trackOnMissionFailed(String missionId, String reason) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("missionId", missionId);
        attributes.put("reason", reason);
        trackEvent("ie", "da_f_mission", 0, 0, 0, "", "", attributes, false);
    }

    /**
     * Handles MESSAGE_RESUME. The map needs session_start_time as a Long, session_uuid and
     * session_start_type; a missing start time fails the Long unboxing and is caught in
     * handleMessage. Unlike open(), it neither checks the database size nor changes isSessionOpen
     * or sessionUUID, and it adds the start type as an attribute of the open event.
     */
    private void startSession(Map map) {
        DADatabase db = DADatabase.getDatabase(context);
        db.beginTransaction();

        try {
            long previousSessionTimestamp = db.getLastSessionStartTimestamp();

            long sessionStartTime = (Long) map.get("session_start_time");
            db.setLastSessionStartTimestamp(sessionStartTime);

            long newSessionNumber = db.incrementSessionNumberByOneAsNewSessionNumber();
            String sessionUuid = (String) map.get("session_uuid");
            long sessionInterval = 0;
            // Same interval rule as open(): previous 1000 and start 1600 give 600; no previous
            // start gives 0.
            if (previousSessionTimestamp > 0) {
                sessionInterval = sessionStartTime - previousSessionTimestamp;
            }

            String startType = (String) map.get("session_start_type");

            HashMap<String, String> attr = new HashMap<>();
            attr.put("session_start_type", startType);
            String jsonMessage = JsonFormatter.formatOpenEvent(sessionUuid, userId, sessionStartTime, newSessionNumber, sessionInterval, 0, 0, attr);
            LogUtil.d(TAG, "Open session event is generated as: \n" + jsonMessage);

            db.saveEventWithJsonString(jsonMessage);

            db.commitTransaction();

            LogUtil.d(TAG, "Finish openning session");
        } finally {
            db.endTransaction();
        }

        // The upload runs after the transaction has ended, so the new open event is included.
        if (isAutoUpload) {
            upload();
        }
    }

    /**
     * Handles MESSAGE_CLOSE. The close event goes straight into the event table instead of the
     * close queue that close() uses, so resume() cannot cancel it.
     */
    private void stopSession(Map map) {
        LogUtil.d(TAG, "Begin to stop session");

        long sessionStopTime = (Long) map.get("session_stop_time");
        long sessionStartTime = (Long) map.get("session_start_time");

        String sessionUuid = (String) map.get("session_uuid");

        String jsonMessage = JsonFormatter.formatCloseEvent(sessionUuid,
                sessionStartTime, sessionStopTime, userId, 0, 0);
        LogUtil.d(TAG, "Close session event is generated as:\n" + jsonMessage);

        DADatabase db = DADatabase.getDatabase(context);
        db.saveEventWithJsonString(jsonMessage);
    }

    /**
     * Routes each formatted event one of three ways. In visual A/B debugging, the event goes only
     * to the debug channel. In remote debugging, it goes to the debug channel and is stored only
     * when debugging upload is on. Otherwise it is stored and the batch threshold is checked.
     */
    private void dispatchData(String jsonMsg) {
        VTrack track = DATracker.getInstance().getVTrack();

        // 可视化AB实验调试时，事件只发送给调试端，不入库
        if (DAConfig.getInstance().isAbExperimentEnabled() && track != null && track.isValid()) {
            LogUtil.d("DA.Experiment", "Event is prepared for remote ab test:\n" + jsonMsg);
            sendAbExperimentDebugEvent(jsonMsg);
        } else if (DAConfig.getInstance().isRemoteDebugging()) {
            sendRemoteDebugEvent(jsonMsg);

            if (DAConfig.getInstance().isDebuggingUpload()) {
                LogUtil.e(TAG, "isDebuggingUpload");
                DADatabase.getDatabase(context).saveEventWithJsonString(jsonMsg);
                postUpload();
            }
        } else {
            DADatabase.getDatabase(context).saveEventWithJsonString(jsonMsg);
            postUpload();
        }
    }

    /**
     * Uploads once the stored count passes the bulk size, and only when that setting is enabled.
     * With a bulk size of 50, a count of 51 uploads and 50 does not.
     */
    public void postUpload() {
        long cnt = DADatabase.getDatabase(context).getEventCount();
        if (DAConfig.getInstance().isEnableFlushBulkSize()
                && cnt > DAConfig.getInstance().getFlushBulkSize()) {
            LogUtil.d(TAG, "upload by batch strategy");
            upload();
        }
    }

    private void sendRemoteDebugEvent(String jsonMsg) {
        Handler handler = this.uploadHandler;
        // Remote-debug events reach the upload thread under the code MESSAGE_CLOSE.
        boolean sendSignal = handler.sendMessage(handler.obtainMessage(MESSAGE_CLOSE, jsonMsg));
        if (sendSignal) {
            LogUtil.d(TAG, "Sending Remote Debug Event ...");
        } else {
            LogUtil.d(TAG, "Failed to start sending Remote Debug Event");
        }
    }

    private void sendAbExperimentDebugEvent(String jsonMsg) {
        Handler handler = this.uploadHandler;
        // A/B debug events reach the upload thread under the code MESSAGE_EVENT.
        boolean sendSignal = handler.sendMessage(handler.obtainMessage(MESSAGE_EVENT, jsonMsg));
        if (sendSignal) {
            LogUtil.d(TAG, "Sending ab Remote Debug Event ...");
        } else {
            LogUtil.d(TAG, "Failed to start sending ab Remote Debug Event");
        }
    }

    /**
     * Uploads now and reposts itself after the configured flush interval, in milliseconds as
     * Handler delays are, forming a loop. appBecomeActive starts the loop and appEnterBackground
     * removes the pending message.
     */
    private void uploadByInterval() {
        LogUtil.d(TAG, "Upload by interval strategy");
        upload();
        sendMessageDelayed(obtainMessage(MESSAGE_UPLOAD_BY_INTERVAL),
                DAConfig.getInstance().getFlushInterval());
    }

    /**
     * Does nothing unless A/B testing is enabled; otherwise it starts an ExperimentAsync that
     * fills mCache through mClient.
     */
    public void getExpDataFromRemote() {
        if (!DAConfig.getInstance().isEnableABTest()) {
            return;
        }

        ExperimentAsync.ExpRequestParam param = new ExperimentAsync.ExpRequestParam();
        param.uid = getUserIdAnyway();
        param.appKey = appKey;
        param.appVersion = appVersion;
        param.appChannel = appChannel;

        ExperimentAsync.ExpRequestParam reqParam = ExperimentAsync.getReqParam(context, param);
        ExperimentAsync async = new ExperimentAsync(mCache, mClient, reqParam, null);
        async.execute();
    }

    /**
     * Falls back to the device UDID when no user is logged in, so experiments are requested for
     * anonymous users too.
     */
    private String getUserIdAnyway() {
        String uid = getUserId();
        if (TextUtils.isEmpty(uid)) {
            uid = DeviceInfo.getUDID(context);
        }

        return uid;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        if (MultiProcessManager.getInstance().handleMsg(context, msg)){
            LogUtil.e("MultiProcess", "Handle msg in sub process type: " + msg.what);
            return;
        }

        LogUtil.e("MultiProcess", "Handle msg in main process. type: " + msg.what);
        try {
            switch (msg.what) {
                case MESSAGE_OPEN:
                    // MESSAGE_OPEN is accepted but does nothing.
                    break;
                case MESSAGE_CLOSE:
                    stopSession((Map) msg.obj);
                    break;
                case MESSAGE_UPLOAD:
                    upload();
                    break;
                case MESSAGE_EVENT:
                    // Unpacks a DAEventRecord and tracks it under its own data type, which need
                    // not be "e".
                    DAEventRecord record = (DAEventRecord) msg.obj;
                    String eventType = record.getDataType();
                    String eventname = record.getEventId();
                    int duration = record.getCostTime();
                    double latitude = record.getLatitude();
                    double longitude = record.getLongitude();
                    String category = record.getCategory();
                    String label = record.getLabel();
                    Map<String, String> attributes = record.getAttributes();
                    boolean inSession = record.isMustInSession();
                    trackEvent(eventType, eventname, duration, latitude, longitude, category, label, attributes, inSession);
                    break;
                case MESSAGE_RESUME:
                    startSession((Map) msg.obj);
                    break;
                case MESSAGE_UPLOAD_SUCCEED:
                    // Rows of the uploaded batch are deleted before the flag is cleared, so a
                    // replayed upload cannot mark them again.
                    DADatabase.getDatabase(context).deleteUploadedData();
                    LogUtil.d(TAG, "Uploaded data is deleted from db");

                    setUploadingOn(false);
                    checkUploadFailTimes();
                    break;
                case MESSAGE_UPLOAD_FAILED:
                    setUploadingOn(false);
                    checkUploadFailTimes();
                    break;
                case MESSAGE_ACTIVATION:
                    sendActivationMessage();
                    break;
                case MESSAGE_ACTIVATION_SUCCEED:
                    DADatabase.getDatabase(context).markCampaignAsActivated();
                    LogUtil.d(TAG, "Mark app as activated");
                    break;
                case MESSAGE_APP_ACTIVATION_SUCCEED:
                    DADatabase.getDatabase(context).markAppAsActivated();
                    LogUtil.d(TAG, "Mark app as app_activated");
                    break;
                case MESSAGE_INIT:
                    init();
                    break;
                case MESSAGE_LOGIN_USER:
                    String newId = (String) msg.obj;
                    loginUser(newId);

                    LogUtil.d(TAG, "Login as " + newId);

                    break;
                case MESSAGE_LOGOUT_USER:
                    logoutUser();
                    LogUtil.d(TAG, "Login out");
                    break;
                case MESSAGE_MISSION_BEGAN:
                    String id = (String) msg.obj;
                    trackOnMissionBegan(id);
                    LogUtil.i(TAG, "Mission " + id + " began");
                    break;
                case MESSAGE_MISSION_ACCOMPLISHED:
                    String id1 = (String) msg.obj;
                    trackOnMissionAccomplished(id1);
                    LogUtil.i(TAG, "Mission " + id1 + " accomplished");
                    break;
                case MESSAGE_MISSION_FAILED:
                    Pair<String, String> data1 = (Pair<String, String>) msg.obj;
                    trackOnMissionFailed(data1.first, data1.second);
                    LogUtil.i(TAG, "Mission " + data1.first + " failed");
                    break;
                case MESSAGE_SET_AUTOUPLOAD:
                    Boolean autoUpload = (Boolean) msg.obj;
                    setAutoUploadOn(autoUpload);
                    LogUtil.d(TAG, "Set auto upload on as " + autoUpload);
                    break;
                case MESSAGE_SET_SENDONWIFI:
                    Boolean sendOnWifi = (Boolean) msg.obj;
                    setSendOnWifiOn(sendOnWifi);
                    LogUtil.d(TAG, "Set send on wifi on as " + sendOnWifi);
                    break;
                // The Pair carries latitude then longitude as Doubles; if both are 0, trackEvent
                // substitutes the last known fix.
                case MESSAGE_SET_LOCATION:
                    Pair pair = (Pair) msg.obj;
                    double lat = (Double) pair.first;
                    double lng = (Double) pair.second;
                    trackEvent("ie", "da_location", 0, lat, lng, "", "", null, false);
                    break;

                case MESSAGE_APP_FOREGROUND:
                    appBecomeActive();
                    break;
                case MESSAGE_APP_BACKGROUND:
                    appEnterBackground();
                    break;
                case MESSAGE_TRACK_SCREEN:
                    String screenName = (String) msg.obj;
                    HashMap<String, String> ihash = new HashMap<>();
                    ihash.put("screenName", screenName);
                    // The previous name is read before lastScreenName is updated: screens A then B
                    // give a second event with screenName B and lastScreenName A.
                    ihash.put("lastScreenName", lastScreenName);
                    lastScreenName = screenName;
                    trackEvent("ie", "da_screen", 0, 0, 0, "", "", ihash, false);
                    break;
                case MESSAGE_TRACK_TIME:
                    Pair<String, TimeUnit> timePair = (Pair<String, TimeUnit>) msg.obj;
                    trackTimer(timePair.first, timePair.second);
                    break;
                case MESSAGE_TRACK_TIME_CLEAR:
                    clearTrackTimer();
                    break;

                case MESSAGE_REGISTER_SUPERPROPERTIES:
                    registerSuperProperties((Map<String, String>) msg.obj);
                    break;
                case MESSAGE_REGISTER_SUPERPROPERTIES_ONCE:
                    registerSuperPropertiesOnce((Map<String, String>) msg.obj);
                    break;
                case MESSAGE_UNREGISTER_SUPERPROPERTY:
                    unregisterSuperProperty((String) msg.obj);
                    break;
                case MESSAGE_CLEAR_SUPERPROPERTIES:
                    clearSuperProperties();
                    break;

                case MESSAGE_SET_PROFILES:
                    setProfile((Map<String, String>) msg.obj, "profile_set");
                    break;
                case MESSAGE_SET_PROFILE:
                    Pair<String, String> msgInfo = (Pair<String, String>) msg.obj;
                    setProfile(msgInfo.first, msgInfo.second, "profile_set");
                    break;
                case MESSAGE_SETONCE_PROFILES:
                    setProfile((Map<String, String>) msg.obj, "profile_set_once");
                    break;
                case MESSAGE_SETONCE_PROFILE:
                    Pair<String, String> onceMsgInfo = (Pair<String, String>) msg.obj;
                    setProfile(onceMsgInfo.first, onceMsgInfo.second, "profile_set_once");
                    break;
                case MESSAGE_UNSET_PROFILE:
                    unsetProfile((String) msg.obj);
                    break;
                case MESSAGE_DELETE_PROFILE:
                    deleteProfile();
                    break;
                case MESSAGE_TRACK_CHARGE:
                    Pair<Double, Map<String, String>> orderPair = (Pair<Double, Map<String, String>>) msg.obj;
                    trackCharge(orderPair.first, orderPair.second);
                    break;
                case MESSAGE_CLEAR_CHARGE:
                    clearCharges();
                    break;

                case MESSAGE_SET_PROFILE_SUPERPROPERTIES:
                    setProfileSuperProperties((JSONObject) msg.obj);
                    break;
                case MESSAGE_H5_EVENT:
                    trackH5Event((String) msg.obj);
                    break;
                case MESSAGE_SET_CUSTOMID:
                    setCustomId((String) msg.obj);
                    break;
                case MESSAGE_UPLOAD_BY_INTERVAL:
                    uploadByInterval();
                    break;
                case MESSAGE_TRACK_ORDER:
                    trackOrder((Map<String, String>) msg.obj);
                    break;
                default:
                    LogUtil.d(SessionHandler.class.getName(), String.format("Can't handle this message：%d", msg.what));
            }
        } catch (Throwable throwable) {
            LogUtil.d(TAG, "Exception occurs, name: " + throwable.toString()
                    + " reason: " + throwable.getLocalizedMessage());
            setUploadingOn(false);
        }
    }

    /**
     * Adds or overwrites entries. Null keys and values are stored as the string "null", and the
     * whole map is persisted after the loop. A null argument changes and persists nothing.
     */
    public void registerSuperProperties(Map<String, String> superProperties) {
        synchronized (mSuperProperties) {
            if (superProperties != null) {
                for (String key : superProperties.keySet()) {
                    String prop_key = key;
                    String prop_value;
                    if (key == null) {
                        prop_key = "null";
                    }

                    prop_value = superProperties.get(key);
                    if (prop_value == null) {
                        prop_value = "null";
                    }

                    mSuperProperties.put(prop_key, prop_value);
                }

                String jsonMessage = JsonFormatter.formatSuperProperties(mSuperProperties);

                DADatabase.getDatabase(context).setSuperProperties(jsonMessage);
                LogUtil.d(TAG, "SuperProperties are registered: " + jsonMessage);
            }
        }
    }

    /**
     * Returns the live map itself, so changes made through it show up in later events.
     */
    public Map<String, String> currentSuperProperties() {
        synchronized (mSuperProperties) {
            LogUtil.d(TAG, "Current SuperProperties are "
                    + JsonFormatter.formatSuperProperties(mSuperProperties));

            return mSuperProperties;
        }
    }

    /**
     * Drops every pending timer, so later events with those names keep the duration they are
     * given.
     */
    public void clearTrackTimer() {
        synchronized (mTrackTimer) {
            mTrackTimer.clear();
            LogUtil.d(TAG, "all TrackTimers are cleared.");
        }
    }

    public Map<String, DATracker.EventTimer> currentTrackTimer() {
        synchronized (mTrackTimer) {
            return mTrackTimer;
        }
    }

    /**
     * Adds only keys not yet present: a map of {a:1} given {a:2, b:3} becomes {a:1, b:3}. The map
     * is persisted even when nothing was added.
     */
    public void registerSuperPropertiesOnce(Map<String, String> superProperties) {
        synchronized (mSuperProperties) {
            if (superProperties != null) {
                for (String key : superProperties.keySet()) {
                    String prop_key = key;
                    String prop_value;
                    if (key == null) {
                        prop_key = "null";
                    }

                    if (mSuperProperties.containsKey(prop_key)) {
                        continue;
                    }

                    prop_value = superProperties.get(key);
                    if (prop_value == null) {
                        prop_value = "null";
                    }

                    mSuperProperties.put(prop_key, prop_value);
                }

                String jsonMessage = JsonFormatter.formatSuperProperties(mSuperProperties);

                DADatabase.getDatabase(context).setSuperProperties(jsonMessage);
                LogUtil.d(TAG, "SuperProperties are registered Once: " + jsonMessage);
            }
        }
    }

    /**
     * The database is rewritten only when the key was present.
     */
    public void unregisterSuperProperty(String superPropertyName) {
        synchronized (mSuperProperties) {
            if (mSuperProperties.containsKey(superPropertyName)) {
                mSuperProperties.remove(superPropertyName);

                String jsonMessage = JsonFormatter.formatSuperProperties(mSuperProperties);

                DADatabase.getDatabase(context).setSuperProperties(jsonMessage);
                LogUtil.d(TAG, String.format("%s in SuperProperties is unregistered: %s ", superPropertyName, jsonMessage));
            }
        }
    }

    public void clearSuperProperties() {
        synchronized (mSuperProperties) {
            mSuperProperties.clear();

            // An empty JSON object is stored, so init() later loads an empty map.
            DADatabase.getDatabase(context).setSuperProperties("{}");
            LogUtil.d(TAG, "SuperProperties are cleared: {}");
        }
    }

    /**
     * The "$type" key is written after the properties, so a caller-supplied "$type" is
     * overwritten.
     */
    public void setProfile(Map<String, String> properties, String type) throws JSONException {
        JSONObject jsonObject = new JSONObject(properties);
        jsonObject.put("$type", type);

        trackUserProfile(jsonObject);
    }

    public void setProfile(String property, String value, String type) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$type", type);
        jsonObject.put(property, value);

        trackUserProfile(jsonObject);
    }

    /**
     * Unsetting sends the property name with an empty string value under type profile_unset.
     */
    public void unsetProfile(String property) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$type", "profile_unset");
        jsonObject.put(property, "");

        trackUserProfile(jsonObject);
    }

    public void deleteProfile() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$type", "profile_delete");
        trackUserProfile(jsonObject);
    }


    /**
     * The charge carries its amount and a millisecond "$time" taken when this message is handled.
     */
    public void trackCharge(double amount, Map<String, String> properties) throws JSONException {
        JSONObject jsonObject = new JSONObject(properties);
        jsonObject.put("$type", "profile_charges");
        jsonObject.put("$amount", amount);
        jsonObject.put("$time", System.currentTimeMillis());

        trackUserProfile(jsonObject);
    }

    public void clearCharges() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$type", "profile_charges_clear");

        trackUserProfile(jsonObject);
    }

    /**
     * Every profile change becomes an "ie" event named da_user_profile whose single attribute
     * "$userProfile" holds the JSON text; because the type is not "e", no super properties are
     * added.
     */
    private void trackUserProfile(JSONObject jsonObject) throws JSONException {
        Map<String, String> map = new HashMap<>();
        map.put("$userProfile", jsonObject.toString());

        trackEvent("ie", "da_user_profile", 0, 0, 0, "", "", map, false);
    }

    /**
     * Adds "$type" to the caller's JSONObject itself before it is sent.
     */
    public void setProfileSuperProperties(JSONObject jsonObject) throws JSONException {
        jsonObject.put("$type", "profile_common");
        LogUtil.d(TAG, "ProfileSuperProperties are updated: " + jsonObject.toString());

        trackUserProfile(jsonObject);
    }

    /**
     * Accepts an event built in a web page and completes it. "time" is divided by 1000 with
     * integer division, so 5500 becomes 5. For dataType "e", the attribute string is parsed, super
     * properties are merged in, and it is replaced by a JSON object. The fields added below
     * overwrite any keys of the same name sent by the page.
     */
    private void trackH5Event(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        String dataType = json.optString("dataType");
        long occurTime = json.optLong("time")/1000;
        if ("e".equals(dataType)) {
            String attributes = json.optString("attributes");
            HashMap<String, Object> attr = new HashMap<>();
            JsonFormatter.transferJsonToHashMapObj(attributes, attr);
            synchronized (mSuperProperties) {
                JsonFormatter.mergeMapObj(mSuperProperties, attr, false);
            }
            json.put("attributes", new JSONObject(attr));
        }

        // A known fix replaces any coordinates the page supplied.
        if(mLocation != null){
            double lat = mLocation.getLatitude();
            double lng = mLocation.getLongitude();
            json.put("latitude", lat);
            json.put("longitude", lng);
        }

        json.put("userId", userId);
        json.put("occurTime", occurTime);
        json.put("sessionUuid", sessionUUID);
        json.put("persistedTime", DADatabase.getDatabase(context).getPersistedTimestamp());
        json.put("appKey", appKey);
        json.put("sdkType", DeviceInfo.getSdkType());
        json.put("sdkVersion", DeviceInfo.getSdkVersion());
        json.put("deviceUdid", DeviceInfo.getUDID(context));
        json.put("deviceModel", DeviceInfo.getModel());
        json.put("deviceOs", DeviceInfo.getOS());
        json.put("devicePlatform", DeviceInfo.getPlatform(context));
        json.put("deviceOsVersion", DeviceInfo.getOSVersion());

        if (DAConfig.getInstance().isRemoteDebugging()) {
            json.put("isDebug", "1");
        }
        // A newline is appended to the text before it is dispatched like any other event.
        dispatchData(json.toString() + "\n");
    }

    public void trackOrder(Map<String, String> properties) {
        trackEvent("ie", "da_orderPay", 0, 0, 0, "", "", properties, false);
    }

    /**
     * Starting a timer for a name that already has one replaces it, so timing restarts.
     */
    public void trackTimer(String eventName, TimeUnit timeUnit){
        synchronized (mTrackTimer) {
            mTrackTimer.put(eventName, new DATracker.EventTimer(timeUnit));
            LogUtil.d(TAG, String.format("trackTimer is called fot event with id = %s.", eventName));
        }
    }

    /**
     * Only onLocationChanged changes state, keeping the last non-null fix for trackEvent and
     * trackH5Event.
     */
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                mLocation = location;
            }
            LogUtil.d(LocationListener.class.getSimpleName(), "onLocationChanged is called");
        }

        @Override
        public void onProviderDisabled(String arg0) {
            LogUtil.d(LocationListener.class.getSimpleName(), "onProviderDisabled is called: " + arg0);
        }

        @Override
        public void onProviderEnabled(String arg0) {
            LogUtil.d(LocationListener.class.getSimpleName(), "onProviderEnabled is called: " + arg0);
        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
            LogUtil.d(LocationListener.class.getSimpleName(), "onStatusChanged is called. provider: " + arg0 + ", status: "+ arg1);
        }
    };

    /**
     * Resets each timer's start time, so time spent in the background is not counted;
     * appEnterBackground has already folded the elapsed time into the accumulated total. Location
     * updates start when location access is enabled, and the interval upload loop begins with an
     * immediate upload.
     */
    public void appBecomeActive() {
        synchronized (mTrackTimer) {
            try {
                for (Map.Entry<String, DATracker.EventTimer> entry : mTrackTimer.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    DATracker.EventTimer timer = entry.getValue();
                    if (null == timer) {
                        continue;
                    }
                    timer.setStartTime(System.currentTimeMillis());
                }
            } catch (Exception e) {
                LogUtil.d(this.getClass().getSimpleName(), "appBecomeActive error:" + e.getMessage());
            }
        }

        DAConfig appConfig = DAConfig.getInstance();
        if (appConfig.isEnableLocationAccess()) {
            startLocationService();
        }
        appConfig.getConfigModTime();
        appConfig.getExpModTime();
        appConfig.getUpdateInterval();
        appConfig.getAbTestInterval();

        uploadByInterval();
    }

    /**
     * Folds each timer's running time into its total and restarts its clock: start 1000 ms, now
     * 4000 ms and accumulated 500 ms give 3500 ms and a start of 4000. It then stops location
     * updates, uploads when auto upload is on, and cancels the next interval upload.
     */
    public void appEnterBackground(){
        synchronized (mTrackTimer) {
            try {
                for (Map.Entry<String, DATracker.EventTimer> entry : mTrackTimer.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    DATracker.EventTimer timer = entry.getValue();
                    if (null == timer) {
                        continue;
                    }
                    long accumulatedDuration =
                            System.currentTimeMillis() - timer.getStartTime()
                            + timer.getEventAccumulatedDuration();
                    timer.setEventAccumulatedDuration(accumulatedDuration);
                    timer.setStartTime(System.currentTimeMillis());
                    LogUtil.d(TAG, String.format("EventTimer: eventId = %s, eventAccumulatedDuration = %d",
                                                                    entry.getKey(), accumulatedDuration));
                }
            } catch (Exception e) {
                LogUtil.d(this.getClass().getSimpleName(), "appEnterBackground error:" + e.getMessage());
            }
        }

        if (DAConfig.getInstance().isEnableLocationAccess()){
            stopLocationService();
        }

        if (isAutoUpload) {
            upload();
        }

        removeUploadByIntervalMsg();
    }

    private void removeUploadByIntervalMsg(){
        // Removes every pending MESSAGE_UPLOAD_BY_INTERVAL message, which ends the loop that
        // uploadByInterval keeps reposting.
        removeMessages(MESSAGE_UPLOAD_BY_INTERVAL);
    }

    /**
     * Takes effect in the next upload header built by upload(); upload headers already built keep
     * the old value.
     */
    private void setCustomId(String customId) {
        this.customId = customId;
    }
}
