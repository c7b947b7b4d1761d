/*
 * Holds the SDK's process-wide settings in one lazily created instance reached through
 * getInstance. It covers tracking switches, flush thresholds, debug and remote-debug state, A/B
 * test intervals, timestamps and versions, scheme data and a TLS socket factory built in the
 * constructor. Most methods just store or return a field. The flush setters raise values below
 * their minimum, and the codeless and plugin switches turn each other off when enabled.
 * DAConfiguration's builder methods forward into this instance, so a setting takes effect as soon
 * as it is called.
 */
package com.netease.mobidroid;

import com.netease.mobidroid.utils.LogUtil;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class DAConfig {
    public static final String TAG = "DA.DAConfig";
    /**
     * Lower bound in milliseconds (1 * 1000 = one second) that setFlushInterval raises smaller
     * values to; it is public, so other code can read the same floor.
     */
    public static final long MIN_FLUSH_INTERVAL = 1 * 1000L;
    private static final long DEFAULT_FLUSH_INTERVAL = 15 * 1000L;
    /**
     * Default bulk size of 100 entries, which setFlushBulkSize also uses as the minimum it
     * accepts.
     */
    private static final int DEFAULT_FLUSH_SIZE = 100;

    /**
     * Static, so the value lives on the class rather than on the single instance; it is written
     * only through enableLocationAccess.
     */
    private static boolean isEnableLocationAccess = false;

    private boolean isEnableCodelessTrack = false;
    private boolean isEnableVisualCircle = false;
    private boolean isEnablePluginTrack = false;
    /**
     * isRemoteDebugging becomes true through setDebugToken and changes otherwise only through
     * setRemoteDebugging.
     */
    private boolean isRemoteDebugging, mIsAbExperimentEnabled, mIsThumbnail;
    private SSLSocketFactory mSSLSocketFactory;
    private String mVTrackServerUrl;
    private String mSchemeDataType;
    private String mSchemeDataAction;
    private boolean mIsDebuggingUpload;

    /**
     * Both flags start true, and the flush setters set them true again; nothing in this class sets
     * them false.
     */
    private boolean mEnableFlushInterval = true;
    private boolean mEnableFlushBulkSize = true;

    private boolean mIsMultiProcess;
    private boolean mPageLog = true;
    private boolean mEnableRemoteDebug = true;
    private boolean mEnableABTest = false;
    /**
     * These intervals and modification times start at zero and are stored exactly as given, with
     * no range check.
     */
    private long mUpdateInterval = 0;
    private long mAbTestInterval = 0;
    private long mExpModTime = 0;
    private long mConfigModTime = 0;
    private String sDebugToken;
    private long mFlushInterval = DEFAULT_FLUSH_INTERVAL;
    private int mFlushBulkSize = DEFAULT_FLUSH_SIZE;
    public DATracker.OnScreenShotGrantListener mShotGrantListener;
    /**
     * The JSON version objects are kept and returned as the same references the setters received.
     */
    private JSONObject mCurrentConfigVersion;
    private JSONObject mCurrentSelectedVersion;
    private JSONArray mCurrentVarVersionList;

    /**
     * Enabling codeless tracking clears plugin tracking so both are never on together; disabling
     * leaves plugin tracking as it is, so both can end up off.
     */
    public synchronized void enableCodelessTrack(boolean isEnableCodelessTrack) {
        this.isEnableCodelessTrack = isEnableCodelessTrack;
        if (isEnableCodelessTrack) {
            this.isEnablePluginTrack = false;
        }
    }

    /**
     * Mirror of enableCodelessTrack: enabling plugin tracking turns codeless tracking off, while
     * passing false changes only this flag.
     */
    public synchronized void enablePluginTrack(boolean isEnablePluginTrack) {
        this.isEnablePluginTrack = isEnablePluginTrack;
        if (isEnablePluginTrack) {
            this.isEnableCodelessTrack = false;
        }
    }

    /**
     * Storing a token also switches remote debugging on, so callers need not call
     * setRemoteDebugging separately.
     */
    public void setDebugToken(String validationInfo) {
        sDebugToken = validationInfo;
        isRemoteDebugging = true;
    }

    /**
     * Counts below DEFAULT_FLUSH_SIZE are raised to it and logged: 50 becomes 100, while 200 is
     * kept as 200.
     */
    public synchronized void setFlushBulkSize(int flushBulkSize) {
        if (flushBulkSize < DEFAULT_FLUSH_SIZE) {
            mFlushBulkSize = DEFAULT_FLUSH_SIZE;
            LogUtil.e(TAG, String.format("FlushBulkSize shoul not be less than %d entries. The SDK will set FlushBulkSize to default " +
                    "value: %d entries.",DEFAULT_FLUSH_SIZE, DEFAULT_FLUSH_SIZE));
        } else {
            mFlushBulkSize = flushBulkSize;
        }
        mEnableFlushBulkSize = true;
    }

    /**
     * Intervals below MIN_FLUSH_INTERVAL are raised to it and logged: 500 ms becomes 1000 ms,
     * while 30000 ms is kept.
     */
    public synchronized void setFlushInterval(long flushInterval) {
        if (flushInterval < MIN_FLUSH_INTERVAL) {
            mFlushInterval = MIN_FLUSH_INTERVAL;
            LogUtil.e(TAG, String.format("FlushInterval shoul not be less than %d ms. The SDK will set FlushInterval to default " +
                    "value: %d ms.",DEFAULT_FLUSH_INTERVAL, DEFAULT_FLUSH_INTERVAL));
        } else {
            mFlushInterval = flushInterval;
        }
        mEnableFlushInterval = true;
    }

    /**
     * Private so that SingletonHolder creates the only instance; it prepares a default TLS socket
     * factory once.
     */
    private DAConfig() {
        SSLSocketFactory factory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing null for key managers, trust managers and the random source makes SSLContext
            // use the platform defaults.
            context.init(null, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            LogUtil.i("DAConfig.Conf", "System has no SSL support. Built-in events editor will not be available", e);
        }
        // If TLS setup failed, the factory stays null, so getSSLSocketFactory can return null
        // until setSSLSocketFactory supplies one.
        mSSLSocketFactory = factory;
    }


    public synchronized void enableABTest(boolean isEnableABTest) {
        mEnableABTest = isEnableABTest;
    }

    public void enableDebuggingUpload(boolean enableDebuggingUpload) {
        mIsDebuggingUpload = enableDebuggingUpload;
    }

    /**
     * Writes the static field through the instance, so the value is shared by every reader of the
     * class.
     */
    public synchronized void enableLocationAccess(boolean isEnableLocationAccess) {
        DAConfig.isEnableLocationAccess = isEnableLocationAccess;
    }

    /**
     * Only forwards to LogUtil; no logging flag is stored in this class.
     */
    public synchronized void enableLog(boolean isLog) {
        LogUtil.enableLog(isLog);
    }

    public void enableMultiProcess(boolean isMultiProcess) {
        mIsMultiProcess = isMultiProcess;
    }

    public synchronized void enablePageLog(boolean isPageLog) {
        mPageLog = isPageLog;
    }

    public void enableRemoteDebug(boolean isRemoteDebug) {
        mEnableRemoteDebug = isRemoteDebug;
    }

    public synchronized void enableVisualCircle(boolean enableVisualCircle) {
        this.isEnableVisualCircle = enableVisualCircle;
    }


    public long getAbTestInterval() {
        return mAbTestInterval;
    }

    public long getConfigModTime() {
        return mConfigModTime;
    }

    public JSONObject getCurrentConfigVersion() {
        return mCurrentConfigVersion;
    }

    public JSONObject getCurrentSelectedVersion() {
        return mCurrentSelectedVersion;
    }

    public JSONArray getCurrentVarVersionList() {
        return mCurrentVarVersionList;
    }

    public String getDebugToken() {
        return sDebugToken;
    }

    public long getExpModTime() {
        return mExpModTime;
    }

    public int getFlushBulkSize() {
        return mFlushBulkSize;
    }

    public long getFlushInterval() {
        return mFlushInterval;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return mSSLSocketFactory;
    }

    public String getSchemeDataAction() {
        return mSchemeDataAction;
    }

    public String getSchemeDataType() {
        return mSchemeDataType;
    }

    public DATracker.OnScreenShotGrantListener getShotGrantListener() {
        return mShotGrantListener;
    }

    public long getUpdateInterval() {
        return mUpdateInterval;
    }

    public String getVTrackServerUrl() {
        return mVTrackServerUrl;
    }

    public boolean isAbExperimentEnabled() {
        return mIsAbExperimentEnabled;
    }

    public boolean isDebuggingUpload() {
        return mIsDebuggingUpload;
    }

    public boolean isEnableABTest() {
        return mEnableABTest;
    }

    public boolean isEnableCodelessTrack() {
        return isEnableCodelessTrack;
    }

    public boolean isEnableFlushBulkSize() {
        return mEnableFlushBulkSize;
    }

    public boolean isEnableFlushInterval() {
        return mEnableFlushInterval;
    }

    public boolean isEnableLocationAccess() {
        return isEnableLocationAccess;
    }

    public boolean isEnableMultiProcess() {
        return mIsMultiProcess;
    }

    public boolean isEnablePluginTrack() {
        return isEnablePluginTrack;
    }


    public boolean isEnableRemoteDebug() {
        return mEnableRemoteDebug;
    }

    public boolean isEnableVisualCircle() {
        return isEnableVisualCircle;
    }

    public boolean isPageLog() {
        return mPageLog;
    }

    public boolean isRemoteDebugging() {
        return isRemoteDebugging;
    }

    public boolean isThumbnail() {
        return mIsThumbnail;
    }

    public void setAbExperimentEnabled(boolean abExperimentEnabled) {
        mIsAbExperimentEnabled = abExperimentEnabled;
    }

    public synchronized void setAbTestInterval(long abTestInterval) {
        this.mAbTestInterval = abTestInterval;
    }

    public synchronized void setConfigModTime(long configModTime) {
        this.mConfigModTime = configModTime;
    }

    public void setCurrentConfigVersion(JSONObject currentConfigVersion) {
        mCurrentConfigVersion = currentConfigVersion;
    }

    public void setCurrentSelectedVersion(JSONObject currentSelectedVersion) {
        mCurrentSelectedVersion = currentSelectedVersion;
    }

    public void setCurrentVarVersionList(JSONArray currentVarVersionList) {
        mCurrentVarVersionList = currentVarVersionList;
    }

    public synchronized void setExpModTime(long expModTime) {
        this.mExpModTime = expModTime;
    }

    /**
     * Can clear the remote-debugging flag without touching the stored debug token.
     */
    public void setRemoteDebugging(boolean remoteDebugging) {
        isRemoteDebugging = remoteDebugging;
    }

    public synchronized void setSSLSocketFactory(SSLSocketFactory SSLSocketFactory) {
        mSSLSocketFactory = SSLSocketFactory;
    }

    public void setSchemeDataAction(String schemeDataAction) {
        mSchemeDataAction = schemeDataAction;
    }

    public void setSchemeDataType(String schemeDataType) {
        mSchemeDataType = schemeDataType;
    }

    public void setShotGrantListener(DATracker.OnScreenShotGrantListener shotGrantListener) {
        mShotGrantListener = shotGrantListener;
    }

    public void setThumbnail(boolean thumbnail) {
        mIsThumbnail = thumbnail;
    }

    public synchronized void setUpdateInterval(long updateInterval) {
        this.mUpdateInterval = updateInterval;
    }

    public void setVTrackServerUrl(String VTrackServerUrl) {
        mVTrackServerUrl = VTrackServerUrl;
    }


    /**
     * Holder class whose static field is built on first access, so the instance is created on the
     * first getInstance call, and the JVM's class initialization runs that constructor once.
     */
    public static class SingletonHolder {
        private final static DAConfig INSTANCE = new DAConfig();

        private SingletonHolder() {}
    }

    public static DAConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }


}
