/*
 * Process-wide singleton that holds the Application, a five-thread executor and foreground state.
 * init stores the Application and, only in the main process, registers lifecycle callbacks. These
 * callbacks count created and started activities, keep a weak reference to the latest created or
 * resumed activity, bump a launch counter in the "advert" preferences and record when the app goes
 * to background. context throws until init has run, so every preference helper and getter built on
 * it needs init first. Before init, execute does nothing.
 */
package cn.brametra.sdk.openadsdk.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import cn.brametra.sdk.openadsdk.utils.AdLogUtils
import cn.brametra.sdk.openadsdk.utils.AdProcessUtils
import cn.brametra.sdk.openadsdk.utils.AdvertPrefHelper
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic

/**
 * 设置公用配置信息
 */
object AppConfig {
    val TAG = "AppConfig"

    /**
     * Gives the activity last created or resumed, or null if none was seen or it has been garbage
     * collected.
     */
    @JvmStatic
    val currentActivity: Activity?
        get() {
            return if (currentActivityRef != null) currentActivityRef!!.get() else null
        }
    private var currentActivityRef: WeakReference<Activity?>? = null
    /**
     * Created minus destroyed activities; when it is zero in onActivityCreated, a new launch is
     * counted.
     */
    var activityCount = 0
        private set
    /**
     * Started minus stopped activities; reaching zero in onActivityStopped marks the app as gone
     * to background.
     */
    private var appCount = 0
    /**
     * Set by leaveApp, and cleared by the next onActivityStarted or by cleanAppInBackground.
     */
    private var isRunInBackground = false

    private var isTestingModeEnable = false
    private var application: Application? = null

    fun init(application: Application?) {
        if (application == null) {
            return
        }
        // A concurrent caller that finds the lock held returns at once without initializing.
        if (!INITIALIZED_LOCK.tryLock()) {
            return
        }
        try {
            if (initialized) {
                AdLogUtils.d(
                    TAG,
                    "already initialized"
                )
                return
            }
        } finally {
            INITIALIZED_LOCK.unlock()
        }
        initialized = true
        es = Executors.newFixedThreadPool(5)
        // The qualifier is needed because the parameter shadows the property of the same name.
        this@AppConfig.application = application
        // In other processes no callbacks are registered, so activity counts, the tracked activity
        // and background state keep their defaults.
        if (AdProcessUtils.isMainProcess()) {
            initLifecycleCallbacks(application)
            AdvertPrefHelper.getFirstLaunchTime()
        }
    }

    @JvmStatic
    val isDebug: Boolean
        get() {
            // Any exception, including the one context throws before init, yields false.
            return try {
                context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            } catch (e: Exception) {
                false
            }
        }

    /**
     * A missing key reads as 0, so the first launch stores 1; apply writes asynchronously.
     */
    private fun addLaunchCount() {
        val sharedPreferences = context.getSharedPreferences(
            "advert", Context.MODE_PRIVATE
        )
        val launchCount = sharedPreferences.getInt("advert_launch_count", 0)
        val editor = sharedPreferences.edit()
        editor.putInt("advert_launch_count", launchCount + 1)
        editor.apply()
    }

    /**
     * Clears only the flag; the stored leave time is kept.
     */
    fun cleanAppInBackground() {
        isRunInBackground = false
    }

    private fun leaveApp() {
        isRunInBackground = true
        updateLastLeaveTime()
    }

    private val INITIALIZED_LOCK = ReentrantLock()
    private var initialized = false
    private var es: ExecutorService? = null

    @JvmStatic
    fun execute(command: Runnable?) {
        // Null commands are ignored, and so is every call made before init creates the pool.
        if (es != null && command != null) {
            es!!.execute(command)
        }
    }

    /**
     * A null date gives an empty string; otherwise a new SimpleDateFormat is built on each call,
     * so no instance is shared between threads.
     */
    fun format(date: Date?, pattern: String?): String {
        return if (date == null) {
            ""
        } else SimpleDateFormat(pattern).format(date)
    }

    /**
     * Returns null when no activity is tracked and "unknowVersionName" when the lookup throws.
     */
    fun getPackageVersionName(): String? {
        var versionName: String? = null
        try {
            val packageManager = currentActivity?.packageManager
            if (packageManager != null) {

                val packageInfo = packageManager.getPackageInfo(
                    currentActivity?.packageName ?: "", PackageManager.GET_CONFIGURATIONS
                )
                versionName = packageInfo?.versionName
            }
        } catch (e: Exception) {
            versionName = "unknowVersionName"
        }

        return versionName
    }

    private fun updateLastLeaveTime() {
        val editor = context.getSharedPreferences(
            "advert",
            Context.MODE_PRIVATE
        ).edit()
        // Stores wall-clock milliseconds.
        editor.putLong("advert_last_pause_time",
            System.currentTimeMillis())
        editor.apply()
    }

    /**
     * Converts stored seconds to milliseconds, e.g. 30 becomes 30000; a missing key gives 0.
     */
    private val screenIntervalSecondsWithLastScreen: Int
        private get() {
            val sharedPreferences = context.getSharedPreferences(
                "advert", Context.MODE_PRIVATE
            )
            return sharedPreferences.getInt("intervalSecondsWithLastScreen", 0) * 1000
        }
    private val screenIntervalSecondsWithLeaveApp: Int
        private get() {
            val sharedPreferences = context.getSharedPreferences(
                "advert", Context.MODE_PRIVATE
            )
            return sharedPreferences.getInt("intervalSecondsWithLeaveApp", 0) * 1000
        }

    /**
     * False when no last splash ad id is stored; otherwise true once either interval has passed.
     * E.g. with 30 seconds stored and the last ad shown 40 s ago, 40000 >= 30000 gives true.
     */
    private fun canSplash(): Boolean {
        return if (AdvertPrefHelper.getLastSplashAdId().isNullOrEmpty()) {
            false
        } else System.currentTimeMillis() - AdvertPrefHelper.getLastAdTime() >=
                screenIntervalSecondsWithLastScreen ||
                System.currentTimeMillis() - AdvertPrefHelper.getLastLeaveTime() >=
                screenIntervalSecondsWithLeaveApp
    }

    @JvmStatic
    val context: Application
        get() {
            // Fails fast so callers that use the app before init get a clear message instead of a
            // null.
            if (application == null) {
                throw IllegalArgumentException("You must call AdvertManager#doInit in Application#onCreate")
            }
            return application!!
        }

    /**
     * Goes through context, so it throws before init instead of returning null.
     */
    @JvmStatic
    val packageName: String?
        get() = context?.packageName

    @JvmStatic
    val currentDisplayMetrics: DisplayMetrics
        get() {
            val metrics = DisplayMetrics()
            // Before init this is null, and the unfilled DisplayMetrics is returned as is.
            val windowManager = application?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            windowManager?.defaultDisplay?.getMetrics(metrics)
            return metrics
        }

    @JvmStatic
    fun isEnableDebug(enableModel: Boolean) {
        isTestingModeEnable = enableModel
    }

    @JvmStatic
    fun isEnableDebugModel() = isTestingModeEnable

    private fun setCurrentActivity(mActivity: Activity) {
        // A weak reference keeps tracking from holding an activity in memory.
        currentActivityRef = WeakReference(
            mActivity
        )
    }

    private fun back2App(activity: Activity) {
        isRunInBackground = false
    }

    private fun initLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            EmptyActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Checking before the increment counts a launch only when no activity exists.
                if (activityCount == 0) {
                    addLaunchCount()
                }
                activityCount++
                setCurrentActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                appCount++
                if (isRunInBackground) {
                    back2App(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // When the last started activity stops, leaveApp sets the background flag and
                // saves the time.
                appCount--
                if (appCount == 0) {
                    leaveApp()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Updating here makes the reference follow the activity that is in front.
                setCurrentActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityCount--
            }
        })
    }
}
