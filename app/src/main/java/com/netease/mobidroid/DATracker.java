/*
 * Provides the process-wide analytics tracker. It is a lazily built singleton that turns public
 * calls for events, timers, super properties, user profiles, missions and login state into
 * messages posted to a handler on one shared background thread, so recording calls return without
 * waiting for that work. Construction wires together the session handler, a disk cache shared with
 * the A/B test code, activity lifecycle callbacks and the auto-track, screen and dynamic-event
 * helpers, so an enable method must run before getInstance returns anything but null. A/B
 * variables are read first from a live visual-editing selection, then from the disk cache, then
 * optionally from a blocking remote fetch, and each non-default hit is logged as an inner event.
 * Nested types add a user profile API, an event timer, lifecycle counting that detects foreground
 * and background, and a crash handler that records the crash and then chains to the previous
 * default handler.
 */
package com.netease.mobidroid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.netease.mobidroid.abtest.Experiment;
import com.netease.mobidroid.abtest.ExperimentAsync;
import com.netease.mobidroid.abtest.ExperimentVarListActivity;
import com.netease.mobidroid.abtest.FloatActionButton;
import com.netease.mobidroid.abtest.OnExpReceived;
import com.netease.mobidroid.abtest.OnVariableReceived;
import com.netease.mobidroid.autotrack.AutoTrackLifecycleCallbacks;
import com.netease.mobidroid.autotrack.DynamicEventTracker;
import com.netease.mobidroid.floatwindow.FloatWindow;
import com.netease.mobidroid.floatwindow.PermissionListener;
import com.netease.mobidroid.pageview.PageManager;
import com.netease.mobidroid.pageview.ScreenLifecycleCallbacks;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.ViewUtil;
import com.netease.mobidroid.visualization.VTrack;
import com.netease.mobidroid.visualization.ViewCrawler;
import com.netease.mobidroid.visualization.proxy.ProxyConfig;
import com.netease.mobidroid.visualization.proxy.VisualDebugProxy;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class DATracker {

    private static final String TAG = "DA.DATracker";
    public static final int VTRACK_SUPPORTED_MIN_API = 21;
    /**
     * Log tag used for every call rejected because it was made off the main thread: the fragment
     * hooks, close, resume, startSession and stopSession.
     */
    private static final String THREAD_EXCEPTION = "DA.ThreadException";
    /**
     * Created and started as the class is initialised, so getLooper in either constructor returns
     * a live looper instead of waiting or returning null. Being static, it is the one thread that
     * processes every session message.
     */
    private static final HandlerThread sessionHandlerThread = makeHandlerThread("SessionHandler");

    // Maintains a unique instance of DATracker so that the user does
    // not have to keep track of it in their Activities.
    private static volatile DATracker tracker = null;
    /**
     * Created lazily by enableEditingVTrack and set back to null by releaseVTrack.
     * getConnectedVariable only trusts the live selection while this is non-null and reports
     * itself valid.
     */
    private VTrack mVTrack;
    /**
     * Holds the application context that the enable methods pass in, so the singleton never keeps
     * an Activity alive. It stays null if the first constructor returns at its null check.
     */
    private Context context = null;

    // backend api
    private DAClient mClient;

    /**
     * Null whenever construction returned early: on a null context, or on an empty app key in the
     * deprecated constructor. Public methods that check it simply do nothing in that case. It is
     * declared as Handler but always holds a SessionHandler once set, which the casts below rely
     * on.
     */
    private Handler sessionHandler;

    /**
     * Registered on the Application in both constructors. getCreateActivityCount reads its count.
     */
    private MainLifecycleCallbacks mLifecycleCallbacks;
    /**
     * Disk cache in the folder mobidroid.abtest under the app cache directory. The same instance
     * is handed to the session handler, the main lifecycle callbacks and every experiment fetch.
     * It holds the A/B variables and their experiments.
     */
    private DiskBasedCache mCache;

    /**
     * The app key, version and channel form the identity passed to the session handler and sent
     * with experiment requests. In the configuration path the key comes from a string resource; in
     * the deprecated path it comes from the caller.
     */
    private String mAppKey;
    private String mAppVersion;
    private String mAppChannel;

    /**
     * Assigned only at the very end of a constructor, after sessionHandler has been built. It is
     * null whenever construction returned early, so a non-null People always has a handler to post
     * to.
     */
    public People mPeople;

    /**
     * Filled by filterAutoTrackActivities. Nothing in this class removes entries, and
     * getDisabledActivity hands out this same set.
     */
    private final HashSet<String> mDisabledActivity = new HashSet<>();


    /**
     * Steps run in a set order because later steps use earlier results. The cache is passed to
     * both the session handler and the lifecycle callbacks, and the resolved app key and version
     * are passed to the session handler.
     */
    private DATracker(@NonNull Context context, DAConfiguration configuration) {
        // A null context leaves every field null, including sessionHandler, so every guarded
        // public method becomes a no-op.
        if (context == null) {
            return;
        }

        this.context = context;

        String cacheRoot = context.getCacheDir() + File.separator + "mobidroid.abtest";
        mCache = new DiskBasedCache(cacheRoot);

        // A null configuration falls back to a default DAConfiguration, so the field reads below
        // cannot throw.
        if (configuration == null) {
            configuration = new DAConfiguration();
        }


        this.mClient = configuration.client;
        this.mAppVersion = configuration.appVersion;
        this.mAppChannel = configuration.appChannel;
        // The app key is never taken from the configuration on this path. It always comes from the
        // string resource.
        mAppKey = context.getString(R.string.hubble_app_key);

        // A null or empty version from the configuration is replaced by
        // DeviceInfo.getVersionName(context). The deprecated constructor does not do this.
        if (TextUtils.isEmpty(mAppVersion)) {
            mAppVersion = DeviceInfo.getVersionName(context);
        }

        // The handler runs on the shared background looper. Messages posted without delay are
        // therefore handled off the main thread, one at a time, in the order they were sent.
        sessionHandler = new SessionHandler(
                context,
                mAppKey,
                mAppVersion,
                mAppChannel,
                sessionHandlerThread.getLooper(),
                configuration.isAutoUpload,
                configuration.sendOnWifi,
                mClient,
                mCache
        );

        // Message 0 is queued before this constructor returns, so it is handled before any event
        // that a caller posts afterwards.
        sessionHandler.sendMessage(sessionHandler.obtainMessage(0));
        // The cast relies on the application context being the app's Application object, which is
        // where the activity callbacks must be registered.
        Application app = (Application) context.getApplicationContext();
        mLifecycleCallbacks = new MainLifecycleCallbacks(context, mCache);
        app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        ScreenLifecycleCallbacks.initInstance(context);
        AutoTrackLifecycleCallbacks.initInstance(context);
        // DynamicEventTracker gets a handler bound to the main looper, so the work it posts runs
        // on the UI thread.
        DynamicEventTracker.initInstance(new Handler(Looper.getMainLooper()));

        // These switches are read only here, at construction. Page logging and the floating window
        // must therefore be enabled in DAConfig before the tracker is built for this path to set
        // them up.
        if (DAConfig.getInstance().isPageLog()) {
            PageManager.instance().init(context);
        }
        if (DAConfig.getInstance().isAbExperimentEnabled()) {
            FloatWindow.init(context);
        }
        mPeople = new PeopleImpl();
    }

    /**
     * Older construction path: the identity comes straight from the arguments. Unlike the
     * configuration path, it does not fill a missing version from the device and does not
     * initialise the floating window.
     */
    @Deprecated
    private DATracker(Context context, String appKey, String appVersion, String appChannel,
                      boolean isAutoUploadEnabled, boolean sendOnlyOnWifi, DAClient client) {
        if (context == null) {
            return;
        }

        this.context = context;

        // A null or empty app key stops construction once only the context is set. mCache,
        // sessionHandler, mLifecycleCallbacks and mPeople all stay null.
        if (appKey == null || appKey.length() == 0) {
            return;
        }

        String cacheRoot = context.getCacheDir() + File.separator + "mobidroid.abtest";
        mCache = new DiskBasedCache(cacheRoot);

        this.mClient = client;
        this.mAppKey = appKey;
        this.mAppVersion = appVersion;
        this.mAppChannel = appChannel;

        sessionHandler = new SessionHandler(
                context,
                appKey,
                appVersion,
                appChannel,
                sessionHandlerThread.getLooper(),
                isAutoUploadEnabled,
                sendOnlyOnWifi,
                client,
                mCache
        );

        sessionHandler.sendMessage(sessionHandler.obtainMessage(0));
        Application app = (Application) context.getApplicationContext();
        mLifecycleCallbacks = new MainLifecycleCallbacks(context, mCache);
        app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        ScreenLifecycleCallbacks.initInstance(context);
        AutoTrackLifecycleCallbacks.initInstance(context);

        if (DAConfig.getInstance().isPageLog()) {
            PageManager.instance().init(context);
        }
        DynamicEventTracker.initInstance(new Handler(Looper.getMainLooper()));
        mPeople = new PeopleImpl();
    }

    /**
     * Returns false only for a null map; an empty map passes. A null key is removed from the
     * caller's own map in place before true is returned, so the map the caller holds is changed.
     */
    private boolean assertProperties(Map<String, String> properties) {
        if (properties == null) {
            return false;
        }

        /*
         * Remove null keys.
         */
        if (properties.containsKey(null)) {
            properties.remove(null);
        }

        return true;
    }

    /**
     * Posts message 8 with no payload, and only when a session handler exists.
     */
    @Deprecated
    private void enableCampaign() {
        LogUtil.d(TAG, "Enable mobile campaign feature");
        if (sessionHandler == null) {
            return;
        }

        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(8));
    }

    /**
     * Builds the crawler once and reuses it on later calls. Each call points it at whatever server
     * URL DAConfig holds at that moment, so setVTrackServerUrl stores the URL first and only then
     * calls this.
     */
    private void enableEditingVTrack() {
        if (mVTrack == null) {
            mVTrack = new ViewCrawler(context, mAppKey);
        }
        mVTrack.setVTrackServer(DAConfig.getInstance().getVTrackServerUrl());
        mVTrack.enableEditingVTrack();
    }

    /**
     * Activity overloads without a client supply a new DefaultClient and delegate. The chain ends
     * at the seven-argument Activity overload, with auto upload on and Wi-Fi-only off.
     */
    @Deprecated
    public static DATracker enableTracker(Activity context, String appKey,
                                          String appVersion, String appChann) {
        DAClient client = new DefaultClient();
        return enableTracker(context, appKey, appVersion, appChann, client);
    }

    @Deprecated
    public static DATracker enableTracker(Activity context, String appKey,
                                          String appVersion, String appChann,
                                          DAClient client) {
        return enableTracker(context, appKey, appVersion, appChann, true,
                false, client);
    }

    /**
     * Context overload without a client. It chains to the five-argument Context version, which
     * fixes auto upload on and Wi-Fi-only off.
     */
    @Deprecated
    public static DATracker enableTracker(Context context, String appKey,
                                          String appVersion, String appChann) {
        DAClient client = new DefaultClient();
        return enableTracker(context, appKey, appVersion, appChann, client);
    }

    /**
     * Double-checked locking on the class. The volatile field lets later callers skip the lock,
     * and the second check inside the lock stops two racing threads from both building a tracker.
     * The first successful call wins, and later calls return that instance and ignore their
     * configuration. A null context leaves the field null and returns null.
     */
    public static DATracker enableWithConfiguration(@NonNull Context context, DAConfiguration configurations) {
        if (tracker == null) {
            synchronized (DATracker.class) {
                if (tracker == null && context != null) {
                    tracker = new DATracker(context.getApplicationContext(), configurations);
                }
            }
        }
        return tracker;
    }

    /**
     * Same as enableWithConfiguration with a fresh default configuration. If a tracker already
     * exists, that instance is returned unchanged.
     */
    public static DATracker enable(@NonNull Context context) {
        return enableWithConfiguration(context, new DAConfiguration());
    }

    /**
     * Synchronized on the class, which is the same monitor the nested block takes. A thread may
     * re-enter a monitor it already holds, so the inner lock does not deadlock.
     */
    @Deprecated
    public static synchronized DATracker enableTracker(Context context, String appKey,
                                                       String appVersion, String appChann,
                                                       boolean isAutoUploadEnabled,
                                                       boolean sendOnlyWifi) {
        DAClient client = new DefaultClient();
        return enableTracker(context, appKey, appVersion, appChann, isAutoUploadEnabled, sendOnlyWifi, client);
    }

    /**
     * Fixes auto upload on and Wi-Fi-only off.
     */
    @Deprecated
    public static DATracker enableTracker(Context context, String appKey,
                                          String appVersion, String appChann,
                                          DAClient client) {
        return enableTracker(context, appKey, appVersion, appChann, true,
                false, client);
    }

    /**
     * Shares the one singleton field with enableWithConfiguration. Whichever enable path runs
     * first builds the tracker, and every later call returns that instance whatever arguments it
     * passes.
     */
    @Deprecated
    public static DATracker enableTracker(Context context, String appKey,
                                          String appVersion, String appChann,
                                          boolean isAutoUploadEnabled,
                                          boolean sendOnlyOnWifi, DAClient client) {
        if (tracker == null) {
            synchronized (DATracker.class) {
                if (tracker == null && context != null) {
                    tracker = new DATracker(context.getApplicationContext(),
                            appKey,
                            appVersion,
                            appChann,
                            isAutoUploadEnabled,
                            sendOnlyOnWifi,
                            client);
                }
            }
        }
        return tracker;
    }

    /**
     * Delegates to the seven-argument Activity overload with a new DefaultClient, under the same
     * class monitor as the Context version.
     */
    @Deprecated
    public static synchronized DATracker enableTracker(Activity activity,
                                                       String appKey,
                                                       String appVersion,
                                                       String appChannel,
                                                       boolean isAutoUploadEnabled,
                                                       boolean sendOnlyOnWifi) {
        DAClient client = new DefaultClient();
        return enableTracker(activity, appKey, appVersion, appChannel, isAutoUploadEnabled, sendOnlyOnWifi, client);
    }

    /**
     * Same effect as the Context overload above. The activity is reduced to its application
     * context before construction, so the tracker does not hold the Activity.
     */
    @Deprecated
    public static DATracker enableTracker(Activity context, String appKey,
                                          String appVersion, String appChann,
                                          boolean isAutoUploadEnabled,
                                          boolean sendOnlyWifi, DAClient client) {
        if (tracker == null) {
            synchronized (DATracker.class) {
                if (tracker == null && context != null) {
                    tracker = new DATracker(context.getApplicationContext(),
                            appKey,
                            appVersion,
                            appChann,
                            isAutoUploadEnabled,
                            sendOnlyWifi,
                            client);
                }
            }
        }
        return tracker;
    }

    /**
     * Answers from the live visual-editing selection only when a selection exists, the crawler
     * exists and is valid, and the selection's variable name matches ignoring case. For example, a
     * selection with variable Color and varValue red answers a request for color with red. The
     * cast is unchecked, so a type mismatch only surfaces where the caller uses the value.
     */
    private <V> V getConnectedVariable(@NonNull String variable) {
        JSONObject abTest = DAConfig.getInstance().getCurrentSelectedVersion();
        if (abTest == null || mVTrack == null || !mVTrack.isValid()) {
            return null;
        }
        if (variable.equalsIgnoreCase(abTest.optString("variable"))) {
            Object v = abTest.opt("varValue");
            if (v != null) {
                return (V) v;
            }
        }
        return null;
    }

    /**
     * When no tracker exists, it only logs and still returns null. Callers must enable first or
     * null-check the result.
     */
    public static synchronized DATracker getInstance() {
        if (tracker == null) {
            LogUtil.d(TAG, "DATracker is not enabled, please call enableTracker first");
        }
        return tracker;
    }

    /**
     * Builds the identity for an experiment request and lets ExperimentAsync.getReqParam complete
     * it with the context. getUserId returns null when there is no session handler, which also
     * sends that case to the device-id branch. forceAsync is true from asyncGetVariable and false
     * from the blocking fetch.
     */
    private ExperimentAsync.ExpRequestParam getExpParam(boolean forceAsync) {
        String userId = getUserId();
        String uid;
        if (!TextUtils.isEmpty(userId)) {
            // 保证优先取用户ID
            uid = userId;
        } else {
            uid = getDeviceId();
        }
        ExperimentAsync.ExpRequestParam param = new ExperimentAsync.ExpRequestParam();
        param.isForce = forceAsync;
        param.uid = uid;
        param.appKey = mAppKey;
        param.appVersion = mAppVersion;
        param.appChannel = mAppChannel;

        return ExperimentAsync.getReqParam(context, param);
    }

    /**
     * Each fragment hook only forwards to PluginAgent, and only from the main thread. A call from
     * any other thread is logged and dropped, not queued for later.
     */
    public void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "onFragmentHiddenChanged cannot be called outside main thread.");
            return;
        }
        PluginAgent.onFragmentHiddenChanged(fragment, hidden);
    }

    public void onFragmentPause(Fragment fragment) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "onFragmentPause cannot be called outside main thread.");
            return;
        }
        PluginAgent.onFragmentPause(fragment);
    }

    /**
     * Separate overloads cover framework and AndroidX fragments, because the two share no common
     * type.
     */
    public void onFragmentPause(androidx.fragment.app.Fragment fragment) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "onFragmentPause cannot be called outside main thread.");
            return;
        }
        PluginAgent.onFragmentPause(fragment);
    }

    public void onFragmentResume(Fragment fragment) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "onFragmentResume cannot be called outside main thread.");
            return;
        }
        PluginAgent.onFragmentResume(fragment);
    }

    public void onFragmentResume(androidx.fragment.app.Fragment fragment) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "onFragmentResume cannot be called outside main thread.");
            return;
        }
        PluginAgent.onFragmentResume(fragment);
    }

    /**
     * Takes Object, so either kind of fragment can be passed through to PluginAgent.
     */
    public void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "setFragmentUserVisibleHint cannot be called outside main thread.");
            return;
        }
        PluginAgent.setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    /**
     * Resolves a variable in a fixed order: live editing selection, then disk cache, then a
     * blocking remote fetch, but the fetch only when loadRemote is true. On a miss it calls
     * saveDefaultValue with the name and returns _default. A hit that the cache reports as a
     * default value also returns _default. Only a real value is logged as an experiment exposure
     * and returned. With A/B testing disabled, it returns _default without touching the cache.
     */
    private <V> V getVarProxy(@NonNull String variable, V _default, boolean loadRemote) {
        if (!DAConfig.getInstance().isEnableABTest()) {
            LogUtil.e(TAG, "Please call enableABTest() to enable AB Test first.");
            return _default;
        }

        V v = getConnectedVariable(variable);
        if (v == null) {
            v = getCacheVariable(variable);
        }
        if (loadRemote && v == null) {
            v = getSyncRemoteVariable(variable);
        }

        if (v == null) {
            mCache.saveDefaultValue(variable);
        } else if (!mCache.isDefault(v)) {
            trackExpVar(variable, v);
            return v;
        }

        return _default;
    }

    /**
     * Fetch remote variables, wait for the result and read the refreshed cache.
     *
     * @param variable variable name
     */
    private <V> V getSyncRemoteVariable(@NonNull String variable) {
        // The fetch is started without a callback. Completion is detected by waiting on it below,
        // so this must run off the main thread, which syncGetVariable checks.
        ExperimentAsync expAsync = new ExperimentAsync(mCache, mClient, getExpParam(false), null);
        expAsync.execute();
        // A failed or interrupted wait is only logged, and the cache is read anyway. The result
        // can then be the value cached before the fetch, or null.
        try {
            expAsync.get();
        } catch (Exception e) {
            LogUtil.w(TAG, "readV", e);
        }
        return getCacheVariable(variable);
    }

    /**
     * Get variable value directly.
     *
     * @param variable variable name
     * @return
     */
    private <V> V getCacheVariable(@NonNull String variable) {
        // Null when the cache has no entry. As in getConnectedVariable, the cast is unchecked.
        V v;
        Object cacheVar = mCache.getVariable(variable);
        if (cacheVar != null) {
            v = (V) cacheVar;
        } else {
            v = null;
        }
        return v;
    }

    /**
     * Delegate one experiment log
     */
    private <V> void trackExpVar(String key, V value) {
        // Only variables that the cache links to an experiment are logged; anything else returns
        // silently.
        Experiment exp = mCache.getTargetExp(key);
        if (exp == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put("$experimentId", exp.getExperimentId());
        props.put("$versionId", exp.getVersionId());
        // The variable name itself becomes a property key holding String.valueOf(value). For
        // example, color resolved to red gives the properties $experimentId, $versionId and
        // color=red.
        props.put(key, String.valueOf(value));
        // Sent with action "ie" under the name da_abtest, so exposures are kept apart from user
        // events.
        trackInnerEvent("da_abtest", 0, 0, 0, "", "", props, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    public void showUpWebView(WebView webView, boolean v8) {
        // Overload without extra properties; the bridge then receives a null properties object.
        showUpWebView(webView, v8, null);
    }

    /**
     * uid Value
     *
     * @return
     */
    public String getDeviceId() {
        // Also the identity used for experiment requests whenever getUserId is null or empty.
        return DeviceInfo.getUDID(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    public void showUpWebView(WebView webView, boolean v8, JSONObject properties) {
        // A null WebView is ignored. JavaScript must be on for page scripts to reach the bridge,
        // and the bridge is registered under the fixed name from getInterfaceName, so page scripts
        // must call that exact global name.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(getJavascriptInterface(properties), getInterfaceName());
        }
    }

    public String getInterfaceName() {
        return "HubbleData_APP_JS_Bridge";
    }

    public AppWebViewInterface getJavascriptInterface(JSONObject properties) {
        // A new bridge object is created on each call, carrying the given properties.
        return new AppWebViewInterface(context, properties);
    }


    /**
     * Non-blocking read: it never fetches remotely. A variable that is not cached yields _default
     * until some fetch fills the cache.
     */
    public <V> V getVariable(@NonNull String variable, V _default) {
        return getVarProxy(variable, _default, false);
    }


    /**
     * These switches write to the DAConfig singleton and return this for chaining, so their effect
     * is process-wide, not tied to this instance.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public DATracker enableABTest(boolean enableABTest) {
        DAConfig.getInstance().enableABTest(enableABTest);
        return this;
    }

    /**
     * Page logging is initialised only in the constructor. Turning it on after the tracker exists
     * does not call PageManager.init here.
     */
    @Deprecated
    public DATracker enablePageTrack(boolean enableTrack) {
        DAConfig.getInstance().enablePageLog(enableTrack);
        return this;
    }

    public DATracker enablePluginTrack(boolean enableTrack) {
        DAConfig.getInstance().enablePluginTrack(enableTrack);
        return this;
    }

    /**
     * Start ab test visualization
     *
     * @param enableABVisual should be true
     * @return DATracker
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public DATracker enableABVisualization(boolean enableABVisual) {
        // Sets both the A/B flag and the experiment flag to the given value. FloatWindow.init runs
        // whichever value is passed.
        enableABTest(enableABVisual);
        DAConfig.getInstance().setAbExperimentEnabled(enableABVisual);
        FloatWindow.init(context);
        return this;
    }

    /**
     * Start abtest from experiment project
     *
     * @return DATracker
     */
    @Deprecated
    public DATracker enableAbExperiment(OnScreenShotGrantListener grantListener) {
        // Turns both flags on and stores the listener in DAConfig. setVTrackServerUrl refuses to
        // start an editing session until the experiment flag is set.
        this.enableABTest(true);
        DAConfig.getInstance().setAbExperimentEnabled(true);
        DAConfig.getInstance().setShotGrantListener(grantListener);
        FloatWindow.init(context);
        return this;
    }

    /**
     * Load URL and start VTrack
     *
     * @param serverUrl VTrack URL
     */
    private void setVTrackServerUrl(String serverUrl) {
        // Accepts a server URL only while DAConfig holds none. A second URL is logged and ignored
        // until releaseVTrack clears the stored one back to null.
        if (!DAConfig.getInstance().isAbExperimentEnabled()) {
            LogUtil.e("DA.Experiment", "Cannot start ab test via experiment, please call enableAbExperiment first!");
            return;
        }
        // The URL is stored before enableEditingVTrack is called, because that method reads it
        // back from DAConfig.
        if (TextUtils.isEmpty(DAConfig.getInstance().getVTrackServerUrl())) {
            DAConfig.getInstance().setVTrackServerUrl(serverUrl);
            enableEditingVTrack();
        } else {
            LogUtil.e("DA.Experiment", "VTrackServerUrl has been set already, please restart the app via scanning the QR online.");
        }

    }

    /**
     * start remote debug mode event tracker
     *
     * @param intent
     */
    @Deprecated
    public void startRemoteDebug(Intent intent) {
        // Only stores a token. The intent needs a URI whose host matches the expected remote-debug
        // host and a non-empty token query parameter, and remote debug must already be enabled. A
        // URI with the right host and ?token=abc stores abc. Every other case is logged and
        // ignored.
        if (intent == null) {
            LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because intent is empty.");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            // A missing URI is dropped without a log, unlike the other rejections here.
            return;
        }
        String host = uri.getHost();
        if (host == null || !"hubble.sdk".equals(host)) {
            LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because host is not matching \"hubble.sdk\".");
            return;
        }
        String token = uri.getQueryParameter("token");
        if (!TextUtils.isEmpty(token)) {
            if (DAConfig.getInstance().isEnableRemoteDebug()) {
                //每次启动时，更新token
                DAConfig.getInstance().setDebugToken(token);
            } else {
                LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because remote debug is not enabled. " +
                        "Please call \"DATracker.getInstance().enableRemoteDebug(true)\" first.");
            }
        } else {
            LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because token is empty.");
        }

    }

    /**
     * Start ab visual test by DAConfig server
     *
     * @param intent intent
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void startAbExperient(Intent intent) {
        // The URI host must equal this tracker's app key, the type parameter must be abtest, and
        // the token must be non-empty. The token is URI-encoded and appended after a slash to
        // Constants.VTRACK_SERVER_URL, so a token with a space becomes a%20b.
        if (intent == null) {
            LogUtil.e("DA.Experiment", "Cannot start ab test via experiment; because intent is empty.");
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            String type = data.getQueryParameter("type");
            String appKey = mAppKey;
            String token = data.getQueryParameter("token");
            //host必须是appKey
            if ("abtest".equals(type) && appKey.equals(host) && !TextUtils.isEmpty(token)) {
                String serverUrl = Constants.VTRACK_SERVER_URL + "/" + Uri.encode(token);
                // Goes through setVTrackServerUrl, so the experiment flag and the one-URL rule
                // still apply here.
                setVTrackServerUrl(serverUrl);
            } else {
                LogUtil.e("DA.Experiment", "Cannot start ab test via experiment, because data is invalidate");
            }
        } else {
            LogUtil.e("DA.Experiment", "Cannot start ab test via experiment, because intent data is empty.");
        }
    }

    /**
     * DATracker Feature switch
     *
     * @param debugMode turn on debug mode
     * @return DATracker
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public DATracker setDebugMode(boolean debugMode) {
        // Same effect as enableLog.
        DAConfig.getInstance().enableLog(debugMode);
        return this;
    }

    /**
     * Set limitation count for one upload
     *
     * @param flushBulkSize integer value of upload limitation
     * @return DATracker
     */
    @Deprecated
    public DATracker setFlushBulkSize(int flushBulkSize) {
        // The value is stored as given. No range check happens in this method.
        DAConfig.getInstance().setFlushBulkSize(flushBulkSize);
        return this;
    }

    /**
     * Set flush interval
     *
     * @param flushInterval Upload interval
     * @return DATracker
     */
    @Deprecated
    public DATracker setFlushInterval(long flushInterval) {
        // Stored in DAConfig unchanged; the unit is whatever the reader of DAConfig expects.
        DAConfig.getInstance().setFlushInterval(flushInterval
        );
        return this;
    }

    @Deprecated
    public DATracker enableRemoteDebug(boolean enabled) {
        DAConfig.getInstance().enableRemoteDebug(enabled);
        return this;
    }

    @Deprecated
    public DATracker enableLocationAccess(boolean enableLocationAccess) {
        DAConfig.getInstance().enableLocationAccess(enableLocationAccess);
        return this;
    }

    @Deprecated
    public DATracker enableCodelessTrack(boolean enableCodeless) {
        DAConfig.getInstance().enableCodelessTrack(enableCodeless);
        return this;
    }

    @Deprecated
    public DATracker enableLog(boolean enableLog) {
        DAConfig.getInstance().enableLog(enableLog);
        return this;
    }

    @Deprecated
    public DATracker enableVisualCircle(boolean enableVisualCircle) {
        DAConfig.getInstance().enableVisualCircle(enableVisualCircle);
        return this;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Context getContext() {
        return context;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public VTrack getVTrack() {
        return mVTrack;
    }

    /**
     * Create ABVisualization Icon
     */
    private void createFloatActionButton() {
        // Builds the floating button only when no window exists yet, so repeated calls keep the
        // first one. The side is 59 dp scaled by the system display density, truncated by the int
        // cast: on a density of 3.0 that is 177 px, and on 2.75 it is 162.25, which becomes 162.
        if (FloatWindow.get() == null) {
            int size = (int) (59 * Resources.getSystem().getDisplayMetrics().density);
            FloatWindow.with(context)
                    .setView(new FloatActionButton(context))
                    .setWidth(size) //设置悬浮控件宽高
                    .setHeight(size)
                    .setX(0, 0.1f)
                    .setY(1, 0.8f)
                    .setMoveType(3, 100, 100)
                    .setMoveStyle(500L, new BounceInterpolator())
                    .setFilter(false, ExperimentVarListActivity.class)
                    .showDebugLog(true)
                    .setDesktopShow(false)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onSuccess() {
                            // Runs once the window's permission flow reports success, and starts
                            // screen sharing from the application context.
                            DAScreenSharer.start(context);
                        }

                        @Override
                        public void onFail() {
                            // Shown when the permission is refused; the text asks the user to
                            // grant the overlay permission in settings or reinstall the app.
                            Toast.makeText(context, "请到设置里面授权应用悬浮权限,或者卸载重装应用!", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void showFloatActionButton() {
        //如果是点云schema，不走正常逻辑
        String type = DAConfig.getInstance().getSchemeDataType();
        // Scheme type abtest_visual with action config, or type visual, starts screen sharing
        // directly and skips the button. Any other non-empty type, abtest_visual with another
        // action, or no type at all falls through to creating and showing the floating button.
        if (!TextUtils.isEmpty(type)) {
            if ("abtest_visual".equals(type)) {
                String action = DAConfig.getInstance().getSchemeDataAction();
                if (!TextUtils.isEmpty(action) && "config".equals(action)) {
                    //直接走录屏
                    DAScreenSharer.start(context);
                    return;
                }
            } else if ("visual".equals(type)) {
                DAScreenSharer.start(context);
                return;
            }
        }
        createFloatActionButton();
        FloatWindow.get().show();
    }

    public void close() {
        // Posts message 2 without data, the same code stopSession uses with a map attached. Like
        // resume, it is main-thread only.
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "close cannot be called outside main thread.");
            return;
        }
        if (sessionHandler == null) {
            return;
        }

        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(2));
    }

    /**
     * Single funnel for all events. It rejects a null or empty id and drops the call when no
     * session handler exists. A negative value is clamped to zero, so -5 is sent as 0. The record
     * is then posted as message 4 for the background thread. Duration, flow, pages and properties
     * pass through unchanged, and properties are not passed through assertProperties on this path.
     */
    private void trackEvent(String action, String eventId, int eventValue, double duration, double flow,
                            String page, String referPage,
                            Map<String, String> properties,
                            boolean mobileCampaign) {
        if (null == eventId || eventId.length() == 0) {
            LogUtil.d(TAG, "Invalid event id");
            return;
        }

        if (sessionHandler == null) {
            return;
        }

        eventValue = eventValue < 0 ? 0 : eventValue;

        DAEventRecord eventRecord = new DAEventRecord(action, eventId,
                eventValue, duration, flow, page, referPage, properties, mobileCampaign);
        sessionHandler
                .sendMessage(sessionHandler.obtainMessage(4,
                        eventRecord));
    }

    private void trackEvent(String eventId, int eventValue, double duration, double flow,
                            String page, String referPage,
                            Map<String, String> properties, boolean mobileCampaign) {
        // Events the app tracks itself use action "e".
        trackEvent("e", eventId, eventValue, duration, flow, page, referPage,
                properties,
                mobileCampaign);
    }

    private void trackInnerEvent(String eventId, int eventValue, double duration, double flow,
                                 String page, String referPage,
                                 Map<String, String> properties, boolean mobileCampaign) {
        // Events the tracker generates, such as da_abtest, da_except and da_crash, use action
        // "ie", which keeps them apart from the app's own events.
        trackEvent("ie", eventId, eventValue, duration, flow, page, referPage,
                properties,
                mobileCampaign);
    }

    public void trackEvent(String eventId) {
        // The short public overloads fill unused slots with 0, 0.0 and empty page strings, and
        // pass mobileCampaign as false.
        trackEvent(eventId, 0, 0.0, 0.0, "", "", null, false);
    }

    public void trackEvent(String eventId, int eventValue) {
        trackEvent(eventId, eventValue, 0.0, 0.0, "", "", null, false);
    }

    public void trackEvent(String eventId, Map<String, String> properties) {
        trackEvent(eventId, 0, 0.0, 0.0, "", "", properties, false);
    }

    public void trackEvent(String eventId, int eventValue, Map<String, String> properties) {
        trackEvent(eventId, eventValue, 0.0, 0.0, "", "", properties, false);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void startVisualDebug(@NonNull String url) {
        setVTrackServerUrl(url);
    }

    @Deprecated
    public void trackEvent(String eventId, int eventValue, String page, String referPage) {
        trackEvent(eventId, eventValue, page, referPage, null);
    }

    @Deprecated
    public void trackEvent(String eventId, int eventValue, String page, String referPage,
                           Map<String, String> properties) {
        trackEvent(eventId, eventValue, 0.0, 0.0, page, referPage, properties, false);
    }

    @Deprecated
    public void trackEvent(String eventId, String page, String referPage) {
        trackEvent(eventId, 0, page, referPage, null);
    }

    @Deprecated
    public void trackEvent(String eventId, String page, String referPage, Map<String, String> properties) {
        trackEvent(eventId, 0, page, referPage, properties);
    }

    public void trackEvent(String eventId, double duration, double flow) {
        trackEvent(eventId, 0, duration, flow, "", "", null, false);
    }

    public void trackEvent(String eventId, double duration, double flow, Map<String, String> properties) {
        trackEvent(eventId, 0, duration, flow, "", "", properties, false);
    }

    public void trackEvent(String eventId, int eventValue, double duration, double flow, Map<String, String> properties) {
        trackEvent(eventId, eventValue, duration, flow, "", "", properties, false);
    }

    /**
     * Lets the caller choose the action string instead of "e", with empty pages and mobileCampaign
     * false.
     */
    public void trackEvent(String action, String eventId, int eventValue, double duration, double flow, Map<String, String> properties) {
        trackEvent(action, eventId, eventValue, duration, flow, "", "", properties, false);
    }

    @Deprecated
    public void trackEvent(String eventId, int eventValue, double duration, double flow, String page,
                           String referPage,
                           Map<String, String> properties) {
        trackEvent(eventId, eventValue, duration, flow, page, referPage, properties, false);
    }

    /**
     * The only public overload that posts with mobileCampaign set to true.
     */
    @Deprecated
    public void trackEvent(String action, String eventId, int eventValue, double duration, double flow,
                           String page, String referPage,
                           Map<String, String> properties) {
        trackEvent(action, eventId, eventValue, duration, flow, page, referPage, properties, true);
    }


    public void trackTimer(String eventId) {
        // Defaults the reported unit to milliseconds.
        trackTimer(eventId, TimeUnit.MILLISECONDS);
    }

    public void trackTimer(String eventId, TimeUnit timeUnit) {
        // A null id, a null unit or a missing handler drops the call. Otherwise the id and unit
        // travel together as a Pair in message 19, and the timers can later be read through
        // currentTrackTimer.
        if (eventId == null || timeUnit == null || sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(19,
                        new com.netease.mobidroid.utils.Pair<>(eventId, timeUnit)));
    }

    public Map<String, EventTimer> currentTrackTimer() {
        // Casts and calls without the null check the posting methods use, so it must only be
        // called on a tracker whose construction completed.
        return ((SessionHandler) sessionHandler).currentTrackTimer();
    }

    public void clearTimedEvents() {
        if (sessionHandler == null) {
            return;
        }
        // Posts message 22 with no payload.
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(22));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void appForeground() {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler.obtainMessage(20));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void appBackground() {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler.obtainMessage(21));
    }

    public void registerSuperProperties(Map<String, String> superProperties) {
        if (sessionHandler == null) {
            return;
        }
        // A null map is dropped. A null key is removed from the caller's map before the map is
        // posted as message 23.
        if (!assertProperties(superProperties)) {
            return;
        }

        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(23, superProperties));
    }

    public void registerSuperPropertiesOnce(Map<String, String> superProperties) {
        if (sessionHandler == null) {
            return;
        }
        // Same checks as registerSuperProperties, but posted as message 24.
        if (!assertProperties(superProperties)) {
            return;
        }

        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(24, superProperties));
    }

    public void unregisterSuperProperty(String property) {
        // A null name or a missing handler drops the call; otherwise the name is posted as message
        // 25.
        if (null == property || sessionHandler == null) {
            return;
        }

        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(25, property));
    }

    public void clearSuperProperties() {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(26));
    }

    public Map<String, String> currentSuperProperties() {
        // Same precondition as currentTrackTimer: the session handler must exist.
        return ((SessionHandler) sessionHandler).currentSuperProperties();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getCreateActivityCount() {
        // Returns 0 when construction stopped before the callbacks were registered.
        return mLifecycleCallbacks != null ? mLifecycleCallbacks.getCreateActivityCount() : 0;
    }

    /**
     * Adds names to the disabled set and skips nulls. Earlier entries are kept, so calling again
     * only widens the filter. A null set is ignored.
     */
    public void filterAutoTrackActivities(HashSet<String> activities) {
        if (activities == null) {
            return;
        }
        Iterator<String> it = activities.iterator();
        while (it.hasNext()) {
            String activity = it.next();
            if (activity != null) {
                mDisabledActivity.add(activity);
            }
        }
    }

    public HashSet<String> getDisabledActivity() {
        // Returns the live set, not a copy, so a caller that changes it changes the filter.
        return mDisabledActivity;
    }

    public void trackException(Exception exception) {
        // The name is the exception's toString, and the reason is its localized message, which can
        // be null and is stored as such in the HashMap.
        Map<String, String> props = new HashMap<>();
        props.put("name", exception.toString());
        props.put("reason", exception.getLocalizedMessage());

        trackInnerEvent("da_except", 0, 0, 0, "", "", props, false);
    }

    public void trackExceptionWithCallstack(Exception exception) {
        // Builds the same name and reason as trackException, plus the printed stack. Any Throwable
        // while building or sending is caught and only logged.
        try {
            Map<String, String> props = new HashMap<>();
            props.put("name", exception.toString());
            props.put("reason", exception.getLocalizedMessage());

            StringWriter sw = new StringWriter();
            // The autoflushing writer and the explicit flushes make sure the whole trace is in the
            // StringWriter before toString reads it.
            PrintWriter pw = new PrintWriter(sw, true);
            exception.printStackTrace(pw);
            pw.flush();
            sw.flush();
            props.put("callstack", sw.toString());

            trackInnerEvent("da_except", 0, 0, 0, "", "", props, false);

        } catch (Throwable ignored) {
            LogUtil.d(TAG, "Error occured during track exception with callstack");
        }
    }

    public void trackFavorite(String itemId) {
        // Each helper below maps its arguments onto fixed property names and sends one inner
        // event. Here the item id is stored under from, and the event is named da_favorite.
        Map<String, String> props = new HashMap<>();
        props.put("from", itemId);

        trackInnerEvent("da_favorite", 0, 0, 0, "", "", props, false);
    }

    public void trackShare(String itemId, String channel, String result) {
        // For example, trackShare("42", "mail", "ok") sends da_share with content=42, from=mail
        // and to=ok.
        Map<String, String> props = new HashMap<>();
        props.put("content", itemId);
        props.put("from", channel);
        props.put("to", result);

        trackInnerEvent("da_share", 0, 0, 0, "", "", props, false);
    }

    public void trackComment(String itemId, String comment) {
        Map<String, String> props = new HashMap<>();
        // The comment text is stored under from, next to the item id under content.
        props.put("content", itemId);
        props.put("from", comment);

        trackInnerEvent("da_comment", 0, 0, 0, "", "", props, false);
    }

    public void trackSearch(String id, String name) {
        Map<String, String> props = new HashMap<>();
        // The id argument becomes keyword and the name argument becomes searchType, following the
        // argument order.
        props.put("keyword", id);
        props.put("searchType", name);

        trackInnerEvent("da_search", 0, 0, 0, "", "", props, false);
    }

    public void trackOnMissionBegan(String missionId) {
        // Mission calls post codes 12, 13 and 14. A failed mission carries the mission id and the
        // step together as one Pair.
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(12, missionId));
    }

    public void trackOnMissionAccomplished(String missionId) {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(13, missionId));
    }

    public void trackOnMissionFailed(String missionId, String step) {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler.obtainMessage(14,
                new com.netease.mobidroid.utils.Pair<>(missionId, step)));
    }

    public void loginUser(String uid) {
        // Posts the id as message 10. getUserId reads the user back, and getExpParam prefers that
        // user over the device id.
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler.obtainMessage(10, uid));
    }

    public void logoutUser() {
        // Posts message 11 with no payload.
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(11));
    }

    public String getUserId() {
        // Reads directly from the handler object instead of posting a message, so it returns at
        // once on any thread. It returns null when there is no handler.
        SessionHandler sessionHandler = (SessionHandler) this.sessionHandler;

        if (sessionHandler == null) {
            return null;
        }

        return sessionHandler.getUserId();
    }

    @Deprecated
    public void setAutoUploadOn(boolean isOn) {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(15, isOn));
    }

    @Deprecated
    public void setSendOnWifiOn(boolean isOn) {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(16, isOn));
    }

    public void upload() {
        // Only queues message 3 and returns at once; nothing here waits for the handler.
        if (sessionHandler == null) {
            return;
        }
        sessionHandler
                .sendMessage(sessionHandler.obtainMessage(3));
    }

    @Deprecated
    private void open() {
        // Posts message 1 with no payload.
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(1));
    }

    /**
     * Posts code 5 without data, the same code startSession uses with a map attached.
     * LifecycleCallbacks calls this on every activity resume.
     */
    public void resume() {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "resume cannot be called outside main thread.");
            return;
        }
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(
                sessionHandler.obtainMessage(5)
        );
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void startSession(Map data) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "resume cannot be called outside main thread.");
            return;
        }
        if (sessionHandler == null) {
            return;
        }
        Message message = sessionHandler.obtainMessage(5);
        message.obj = data;
        sessionHandler.sendMessage(message);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void stopSession(Map data) {
        if (!isMainThread()) {
            LogUtil.e(THREAD_EXCEPTION, "close cannot be called outside main thread.");
            return;
        }
        if (sessionHandler == null) {
            return;
        }
        Message message = sessionHandler.obtainMessage(2);
        message.obj = data;
        sessionHandler.sendMessage(message);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void releaseVTrack() {
        if (mVTrack != null) {
            mVTrack.disconnect();
            DAConfig.getInstance().setVTrackServerUrl(null);
            mVTrack = null;
        }
    }

    /**
     * Latitude and longitude travel as a boxed Pair under code 17. No range check is done here.
     */
    public void setLocation(double latitude, double longitude) {
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler
                .obtainMessage(17,
                        new com.netease.mobidroid.utils.Pair<>(latitude, longitude)));
    }

    public void trackScreen(String screen) {
        // Posts the screen name as message 18; a null name is posted as is.
        if (sessionHandler == null) {
            return;
        }
        sessionHandler.sendMessage(sessionHandler.obtainMessage(18, screen));
    }

    private boolean isMainThread() {
        // Compares thread ids, whereas syncGetVariable compares loopers. Both give the same answer
        // for the main thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public void trackH5Event(String url) {
        // Posts the URL as message 38.
        if (sessionHandler == null) {
            return;
        }
        sessionHandler
                .sendMessage(sessionHandler.obtainMessage(38, url));
    }

    /**
     * A null map is replaced by a new one. Otherwise the caller's own map gains two entries before
     * it is posted as message 41: 19.9 with CNY adds $totalValue=19.9 and $currency=CNY.
     */
    public void trackOrder(@NonNull double totalValue, @NonNull String currency, Map<String, String> properties) {
        if (sessionHandler == null) {
            return;
        }
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put("$totalValue", String.valueOf(totalValue));
        properties.put("$currency", currency);
        sessionHandler.sendMessage(sessionHandler.obtainMessage(41, properties));
    }

    public void setCustomId(String customId) {
        if (sessionHandler == null) {
            return;
        }
        // sendToTarget delivers to the handler the message was obtained from, so this queues
        // exactly like sendMessage elsewhere.
        sessionHandler.obtainMessage(39, customId).sendToTarget();

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static HandlerThread makeHandlerThread(String name) {
        HandlerThread handlerThread;
        handlerThread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        return handlerThread;
    }

    public SessionHandler getSessionHandler() {
        // Null when construction stopped early.
        return (SessionHandler) sessionHandler;
    }

    /**
     * 异步获取expired的variable
     *
     * @param variable 变量名
     * @param _default 默认值
     * @param listener 返回回调
     */
    public <V> void asyncGetVariable(final String variable, final V _default, final OnVariableReceived<V> listener) {
        // Unlike getVariable, this does nothing at all when A/B testing is off, and the listener
        // is never called. Otherwise it forces a fetch and, once it completes, reads the value
        // through getVariable. The listener therefore gets the same value and exposure event as a
        // direct read made after the fetch.
        if (!DAConfig.getInstance().isEnableABTest()) {
            LogUtil.e(TAG, "Please call enableABTest() to enable AB Test first.");
            return;
        }

        ExperimentAsync expAsync = new ExperimentAsync(mCache, mClient, getExpParam(true), new OnExpReceived() {
            @Override
            public void onReceived() {
                V result = getVariable(variable, _default);
                listener.onReceived(result);
            }
        });
        expAsync.execute();
    }

    /**
     * 同步获取expired的variable，不能在主线程调用。
     *
     * @param variable 变量名
     * @param _default 默认值
     * @return variable 变量对应的值
     */
    public <V> V syncGetVariable(@NonNull String variable, V _default) {
        // On the main thread it returns _default at once instead of blocking. On any other thread
        // it may wait in getSyncRemoteVariable for the remote fetch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LogUtil.e(TAG, "This method cannot be invoked in main thread.");
            return _default;
        }
        return getVarProxy(variable, _default, true);
    }

    public People getPeople() {
        return mPeople;
    }

    // People API
    public interface People {

        /**
         * Set properties about the current user
         *
         * @param properties
         */
        void set(Map<String, String> properties);

        /**
         * Set one piece of properties about the current user
         *
         * @param key
         * @param value
         */
        void set(String key, String value);

        void deleteUser();

        /**
         * Setters that return People allow chaining. The implementation returns itself even when
         * it ignores a null argument.
         */
        void setPopulationAttributes(String account, String realName, Date birthday, int gender);

        void setLocation(String country, String region, String city);

        People setAccount(String account);

        People setRealName(String realName);

        People setBirthday(Date birthday);

        /**
         * 设置用户的性别
         *
         * @param gender 性别枚举
         * @return People对象
         */
        People setGender(int gender);

        void trackCharge(double amount);

        void trackCharge(double amount, Map<String, String> properties);

        void clearCharges();

        /**
         * Set one piece of properties about the current user. If property already exists, nothing will happen.
         *
         * @param key
         * @param value
         */
        void setOnce(String key, String value);

        /**
         * Set properties about the current user. If property already exists, nothing will happen.
         */
        void setOnce(Map<String, String> properties);

        /**
         * unset the key
         *
         * @param key
         */
        void unset(String key);
    }

    /**
     * Inner, non-static class that posts to the enclosing tracker's sessionHandler without a null
     * check. Since mPeople is assigned only after that handler is built, an instance obtained
     * through getPeople always has one.
     */
    public class PeopleImpl implements People {

        private static final String TAG = "DA.PeopleImpl";

        /**
         * Private, so only the tracker's constructors can create one.
         */
        private PeopleImpl() {
        }

        @Override
        public void set(Map<String, String> properties) {
            // A null map is dropped. A null key is stripped from the caller's map before the map
            // is posted as message 28.
            if (!assertProperties(properties)) {
                return;
            }
            sessionHandler.sendMessage(sessionHandler
                    .obtainMessage(28, properties));
        }

        @Override
        public void set(String key, String value) {
            // A null key or a null value drops the call; otherwise the pair is posted as message
            // 29.
            if (key == null || value == null) {
                return;
            }

            sessionHandler.sendMessage(sessionHandler
                    .obtainMessage(29,
                            new com.netease.mobidroid.utils.Pair<>(key, value)));
        }

        @Override
        public void deleteUser() {
            // Posts message 33 with no payload.
            sessionHandler
                    .sendMessage(sessionHandler.obtainMessage(33));
        }

        @Override
        public void setPopulationAttributes(String account, String realName, Date birthday, int gender) {
            // Any null string or date drops the whole call. All four fields go in one JSON object
            // under code 36, the same code the single-field setters use.
            if (account == null || realName == null || birthday == null) {
                return;
            }

            try {
                JSONObject profiles = new JSONObject();
                profiles.put("$account", account);
                profiles.put("$realName", realName);
                // Formatted as a four-digit year, then two-digit month and day, joined by dashes,
                // in the device's default time zone.
                profiles.put("$birthday",
                        new SimpleDateFormat("yyyy-MM-dd").format(birthday));
                profiles.put("$gender", gender);
                sessionHandler.sendMessage(sessionHandler.obtainMessage(36,
                        profiles));
            } catch (JSONException e) {
                LogUtil.d(TAG, "Exception happens when put a pair into JSONObject: " + e.getLocalizedMessage());
            }

        }

        @Override
        public void setLocation(String country, String region, String city) {
            // Profile location as three strings, separate from the tracker's setLocation with
            // coordinates. Any null drops the call.
            if (country == null || region == null || city == null) {
                return;
            }

            try {
                JSONObject profiles = new JSONObject();
                profiles.put("$country", country);
                profiles.put("$region", region);
                profiles.put("$city", city);
                sessionHandler.sendMessage(sessionHandler.obtainMessage(36, profiles));
            } catch (JSONException e) {
                LogUtil.d(TAG, "Exception happens when put a pair into JSONObject: " + e.getLocalizedMessage());
            }

        }

        @Override
        public People setAccount(String account) {
            // Returns this even when the account is null, so a chain keeps going.
            if (account == null) {
                return this;
            }
            try {
                JSONObject properties = new JSONObject();
                properties.put("$account", account);
                sessionHandler.sendMessage(sessionHandler.obtainMessage(36, properties));
            } catch (JSONException e) {
                LogUtil.d(TAG, "Exception happens when put a pair into JSONObject: " + e.getLocalizedMessage());
            }
            return this;
        }

        @Override
        public People setRealName(String realName) {
            // A null name is skipped, but the chain still continues.
            if (realName == null) {
                return this;
            }
            try {
                JSONObject properties = new JSONObject();
                properties.put("$realName", realName);
                sessionHandler.sendMessage(sessionHandler.obtainMessage(36, properties));
            } catch (JSONException e) {
                LogUtil.d(TAG, "Exception happens when put a pair into JSONObject: " + e.getLocalizedMessage());
            }
            return this;
        }

        @Override
        public People setBirthday(Date birthday) {
            // A null date is skipped. Otherwise it uses the same dashed date format as
            // setPopulationAttributes.
            if (birthday == null) {
                return this;
            }
            try {
                JSONObject properties = new JSONObject();
                properties.put("$birthday",
                        new SimpleDateFormat("yyyy-MM-dd").format(birthday)
                );
                sessionHandler.sendMessage(sessionHandler.obtainMessage(36, properties));
            } catch (JSONException e) {
                LogUtil.d(TAG, "Exception happens when put a pair into JSONObject: " + e.getLocalizedMessage());
            }
            return this;
        }

        @Override
        public People setGender(final int gender) {
            // No range check: the int goes into the JSON object as given.
            try {
                JSONObject properties = new JSONObject();
                properties.put("$gender", gender);
                sessionHandler.sendMessage(sessionHandler.obtainMessage(36, properties));
            } catch (JSONException e) {
                LogUtil.d(TAG, "Exception happens when put a pair into JSONObject: " + e.getLocalizedMessage());
            }
            return this;
        }

        @Override
        public void trackCharge(double chargeAmount) {
            // Passes a fresh empty map, which always passes assertProperties.
            trackCharge(chargeAmount, new HashMap<String, String>());
        }

        @Override
        public void trackCharge(double chargeAmount, Map<String, String> properties) {
            // A null map drops the charge. Otherwise the amount and properties are posted together
            // as a Pair under code 34.
            if (!assertProperties(properties)) {
                return;
            }
            sessionHandler.sendMessage(sessionHandler.obtainMessage(34,
                    new com.netease.mobidroid.utils.Pair<>(chargeAmount, properties)));
        }

        @Override
        public void clearCharges() {
            // Posts message 35 with no payload.
            sessionHandler.sendMessage(sessionHandler.obtainMessage(35));
        }

        @Override
        public void setOnce(Map<String, String> properties) {
            // Same checks as set(Map), but posted as message 30.
            if (!assertProperties(properties)) {
                return;
            }
            sessionHandler.sendMessage(sessionHandler.obtainMessage(30, properties));
        }

        @Override
        public void setOnce(String key, String value) {
            // A null key or a null value drops the call; otherwise the pair is posted as message
            // 31.
            if (key == null || value == null) {
                return;
            }
            sessionHandler.sendMessage(sessionHandler.obtainMessage(31,
                    new com.netease.mobidroid.utils.Pair<>(key, value)));
        }

        @Override
        public void unset(String key) {
            // A null key is ignored; otherwise the key is posted as message 32.
            if (key == null) {
                return;
            }
            sessionHandler.sendMessage(sessionHandler.obtainMessage(32, key));
        }

    }

    /**
     * Times one event in wall-clock milliseconds and reports the result in its own unit. duration
     * adds the stored accumulated amount to the time since startTime. An owner that stores elapsed
     * milliseconds there and then resets startTime therefore gets the total of both spans.
     */
    public static class EventTimer {

        /**
         * Only the unit of the result; every stored time is in milliseconds.
         */
        private final TimeUnit timeUnit;

        /**
         * Creation time, never changed after the constructor.
         */
        private long occurTime;
        private long startTime;
        private long eventAccumulatedDuration;

        public EventTimer(TimeUnit timeUnit) {
            // Two separate clock reads, so startTime can be one millisecond later than occurTime.
            occurTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
            this.timeUnit = timeUnit;
            eventAccumulatedDuration = 0;
        }

        @Override
        public String toString() {
            return "\"EventTimer\":{"
                    + "\"timeUnit\":" + timeUnit
                    + ", \"occurTime\":" + occurTime
                    + ", \"startTime\":" + startTime
                    + ", \"eventAccumulatedDuration\":" + eventAccumulatedDuration
                    + '}';
        }

        public long duration() {
            // Example: started at 10,000 ms, read at 12,500 ms with 1,000 ms accumulated gives
            // 3,500 ms, which TimeUnit.SECONDS turns into 3 because convert truncates. A clock set
            // backwards can make the sum negative, and that is clamped to zero.
            long eventEnd = System.currentTimeMillis();
            long duration = timeUnit.convert(eventEnd - startTime + eventAccumulatedDuration, TimeUnit.MILLISECONDS);

            if (duration < 0) {
                duration = 0;
            }

            return duration;
        }

        public long getEventAccumulatedDuration() {
            return eventAccumulatedDuration;
        }

        public long getOccurTime() {
            return occurTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEventAccumulatedDuration(long eventAccumulatedDuration) {
            // Must be in milliseconds, because duration adds it to a millisecond difference before
            // converting.
            this.eventAccumulatedDuration = eventAccumulatedDuration;
        }

        public void setStartTime(long startTime) {
            // Milliseconds since the epoch, the same scale as System.currentTimeMillis.
            this.startTime = startTime;
        }
    }

    /**
     * Counts created and started activities. The started count rising to one marks the app
     * entering the foreground, and falling to zero marks the background, which is where the
     * editing session and the visual proxy are torn down. Every resume and pause also posts the
     * session resume and close messages.
     */
    @TargetApi(14)
    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities between onStart and onStop. The counting relies on the system
         * delivering starts and stops in pairs.
         */
        private int startedActivityCount = 0;
        private int mCreateActivityCount = 0;
        /**
         * Created on the first visual experiment hit and reused after that. It is destroyed and
         * cleared when the app goes to the background.
         */
        private VisualDebugProxy mProxy;

        private LifecycleCallbacks() {
        }

        /**
         * Looks up a cached variable named % followed by this activity's page id hash. If that
         * variable holds a non-empty value, the value is handed to the visual proxy bound to this
         * activity. It is skipped entirely while a scheme data type is set. Any exception is
         * printed and swallowed, so a resume never fails because of it.
         */
        private void handleVisualExp(Activity activity) {
            try {
                if (!TextUtils.isEmpty(DAConfig.getInstance().getSchemeDataType())) {
                    return;
                }
                if (mCache == null) {
                    return;
                }
                Map<String, Object> cacheTests = mCache.getVariables();
                if (cacheTests == null) {
                    return;
                }
                String variable = "%" + ViewUtil.getPageIdMD5(activity);
                if (cacheTests.containsKey(variable)) {
                    // Reading through getVariable also sends an exposure event, and it needs A/B
                    // testing enabled; otherwise the empty default comes back and nothing runs.
                    String schemeData = DATracker.getInstance().getVariable(variable, "");
                    if (!TextUtils.isEmpty(schemeData)) {
                        if (mProxy == null) {
                            ProxyConfig config = new ProxyConfig();
                            mProxy = new VisualDebugProxy(config);
                        }
                        // The activity is replaced on every hit, so the proxy always acts on the
                        // most recently resumed page.
                        mProxy.getConfig().activity = activity;
                        mProxy.handleRunningVersion(schemeData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The session resume message is queued before the visual experiment for this page is
            // applied.
            resume();
            handleVisualExp(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++startedActivityCount;
            // App enters foreground
            if (startedActivityCount == 1) {
                sessionHandler.sendMessage(sessionHandler.obtainMessage(20));
                LogUtil.d(TAG, "The app comes to the foreground");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedActivityCount;

            // App enters into the background
            if (startedActivityCount == 0) {
                // Posts the same code 21 as appBackground.
                sessionHandler.sendMessage(sessionHandler.obtainMessage(21));
                LogUtil.d(TAG, "The app enters into the background");
                // Leaving the foreground ends any editing session and frees its server URL for the
                // next one.
                releaseVTrack();
                if (mProxy != null) {
                    mProxy.onDestroy();
                    mProxy = null;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Paired with the increment in onActivityCreated; getCreateActivityCount reads this
            // value.
            --mCreateActivityCount;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ++mCreateActivityCount;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Every pause posts close. Together with resume on every resume, switching between two
            // activities of the app posts close and then resume.
            close();
        }

        public int getCreateActivityCount() {
            return mCreateActivityCount;
        }
    }

    /**
     * Records the crash as an inner event if a tracker exists, then passes the throwable on to
     * the default handler that was set when this handler was created.
     */
    public static class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        /**
         * Read when this object is built, so it holds whatever default handler was installed
         * before it.
         */
        private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Everything that could fail while recording is inside the try, so the earlier handler
            // below is still reached.
            try {
                Map<String, String> props = new HashMap<>();
                props.put("name", throwable.toString());
                props.put("threadId", String.valueOf(thread.getId()));
                props.put("threadName", thread.getName());

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw, true);
                throwable.printStackTrace(pw);
                pw.flush();
                sw.flush();
                props.put("callstack", sw.toString());

                DATracker instance = DATracker.getInstance();
                if (instance != null) {
                    // Only queues the crash event on the background handler, and only when a
                    // tracker has been enabled.
                    instance.trackInnerEvent("da_crash", 0, 0, 0, "", "", props, false);
                }

            } catch (Throwable ignored) {
                LogUtil.d(TAG, "Error occured during track uncaught exception");
            }
            // Skipped when no earlier handler was set, or when the earlier handler is this same
            // object, which would otherwise call itself without end.
            if (mDefaultHandler != null && mDefaultHandler != this) {
                mDefaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Stored in DAConfig by enableAbExperiment.
     */
    public interface OnScreenShotGrantListener {
        void onGrant();
    }

}
