/*
 * Holds the process-wide Application and tracks its activities, offering resource, screen,
 * package, thread-pool and foreground/background helpers. `application` must be assigned before
 * `init` runs. In the main process, `init` registers lifecycle callbacks that add and remove
 * activities in `runningActivityList` on create and destroy. The same callbacks count started
 * activities to flip `isFront` and notify `appFrontOrBackListener` on the 0→1 and 1→0 transitions,
 * and weakly remember the last resumed activity as `currentActivity`. `init` also registers the
 * connectivity receiver; the shared executor is created lazily on first use.
 */
package com.netease.android.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.simple_listener.SimpleActivityLifecycleCallbacks
import com.netease.android.core.util.MiscUtil
import com.netease.android.core.util.NetworkChangeReceiver
import com.netease.android.core.util.PadUtils
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object AppContext {
    private var activityCount = 0
    /**
     * Must be assigned before `init` or any member that reads it; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var application: Application
    /**
     * Weak so that tracking never keeps an activity alive; it is set only on resume, so it may
     * still point to a paused activity or return null once that activity is collected.
     */
    private var currentActWeak: WeakReference<Activity?>? = null
    fun getString(@StringRes resId: Int): String {
        return application.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return application.getString(resId, *formatArgs)
    }

    fun screenWidth(): Int {
        return screenWidth(currentActivity ?: application)
    }

    /**
     * Context falls back from the argument to the current activity to the application. On a tablet
     * in split mode the width comes from `PadUtils.getScreenSize` instead of display metrics.
     */
    fun screenWidth(context: Context? = null): Int {
        var mContext = context
        if (mContext == null) {
            mContext = currentActivity
            if (mContext == null) {
                mContext = application
            }
        }
        return if (PadUtils.isTabletDevice()) {
            //平板 判断是否分屏
            if (PadUtils.inMagicWindow(mContext)) {
                PadUtils.getScreenSize(mContext).x

            } else {
                mContext.resources.displayMetrics.widthPixels
            }
        } else {
            mContext.resources.displayMetrics.widthPixels
        }
    }

    /**
     * Always read from the application's display metrics, unlike `screenWidth`, which prefers an
     * activity.
     */
    fun screenHeight(): Int {
        return application.resources.displayMetrics.heightPixels
    }

    fun showLog(): Boolean {
        return isDebug
    }

    fun statusBarHeight(): Int {
        return getStatusBarHeight()
    }

    var currentActivity: Activity?
        get() = currentActWeak?.get()
        private set(currentActivity) {
            currentActWeak = WeakReference(currentActivity)
        }

    /**
     * Returns a fixed value, whatever the build.
     */
    fun buildType(): String {
        return "release"
    }

    fun fetchVariant(): String {
        return if (isWaimao()) "waimao" else "office"
    }

    /**
     * Returns a fresh copy, so later lifecycle adds and removes don't change a list the caller
     * already holds.
     */
    val activityList: List<Activity>
        get() = LinkedList(runningActivityList)

    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(application, id)
    }

    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(application, id)
    }

    val uid: Int
        get() = application.applicationInfo.uid

    /**
     * Hard-coded false, so the debug tree in `init` is never planted and `toastOnDebugMode` always
     * returns early.
     */
    val isDebug: Boolean
        get() = false

    /**
     * Renamed on the JVM so this function doesn't clash with the property getter of the same name.
     */
    @JvmName("isDebugCall")
    fun isDebug(): Boolean = isDebug

    val versionName: String?
        get() = getPackageInfo(packageName)?.versionName

    val versionCode: Int?
        get() = getPackageInfo(packageName)?.versionCode

    /**
     * Yields null when the lookup throws `NameNotFoundException` or any other RuntimeException.
     */
    private fun getPackageInfo(packageName: String): PackageInfo? {
        val pm = application.packageManager
        var pi: PackageInfo? = null
        try {
            pi = pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: RuntimeException) {
        }
        return pi
    }

    val executor: ExecutorService
        get() = executorDelegate.value
    /**
     * With zero core threads, tasks queue first (up to 65) behind a single worker; extra threads
     * up to five start only once the queue is full. Idle threads end after 30 seconds. A task
     * arriving when five threads are busy and 65 are queued is silently dropped.
     */
    private val executorDelegate = lazy {
        ThreadPoolExecutor(
            0, 5,
            30, TimeUnit.SECONDS,
            ArrayBlockingQueue(65),
            ThreadFactory { r -> Thread(r, "Shared-Thread-Pool") },
            RejectedExecutionHandler { _, _ -> }
        )
    }

    /**
     * Processes other than the main one skip all registration, so activity tracking, front/back
     * events and the network receiver exist only in the main process.
     */
    fun init(isMainProcess: Boolean) {
        if (isMainProcess) {
            initLifecycleCallbacks(application)
            if (isDebug) {
                // plant a debug tree into the logging library
                Timber.plant(Timber.DebugTree())
            }
            registerNetWorkMonitor()
        }
    }

    private fun initLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityCount++
                synchronized(runningActivityList) {
                    runningActivityList.add(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityCount--
                synchronized(runningActivityList) {
                    runningActivityList.remove(activity)
                }
            }

            // Example: A starts (count 1, onFront with A's intent); B starts over A (2); A stops
            // (1); no event fires until the last started activity stops.
            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                activityStartedCount++
                if (activityStartedCount == 1) {
                    isFront = true
                    notifyAppFrontStatus(activity.intent)
                }
            }

            // Reaching zero means no activity is visible, so onBack fires once.
            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                activityStartedCount--
                if (activityStartedCount == 0) {
                    isFront = false
                    notifyAppFrontStatus(activity.intent)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
        })
    }

    interface AppFrontOrBackListener {
        fun onFront(intent: Intent)
        fun onBack()
    }

    /**
     * stacks of all running activities
     */
    private val runningActivityList = LinkedList<Activity>()
    private var activityStartedCount = 0
    private var isFront = false
    /**
     * Iterates a snapshot and returns the first activity whose local class name matches, or null.
     */
    fun getMainActivity(): Activity? {
        for (activity in activityList) {
            if ("com.netease.android.flamingo.MainActivity" == activity.localClassName) {
                return activity
            }
        }
        return null
    }

    //返回最上层的活着的Activity
    fun getTopActiveActivity(): Activity? {
        if (runningActivityList.isEmpty()) {
            return null
        }
        var index = runningActivityList.size - 1
        while (index >= 0) {
            if (!MiscUtil.isFinish(runningActivityList[index])) {
                return runningActivityList[index]
            }
            index--
        }
        return null
    }

    /**
     * 进出前后台监听
     */
    var appFrontOrBackListener: AppFrontOrBackListener? = null

    /**
     * The intent comes from the activity whose start or stop caused the change; with no listener
     * set, nothing happens.
     */
    private fun notifyAppFrontStatus(intent: Intent) {
        if (appFrontOrBackListener != null) {
            if (isFront) {
                appFrontOrBackListener!!.onFront(intent)
            } else {
                appFrontOrBackListener!!.onBack()
            }
        }
    }

    /**
     * Only called from `init` for the main process; the receiver object handles connectivity
     * broadcasts.
     */
    private fun registerNetWorkMonitor() {
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        application.registerReceiver(NetworkChangeReceiver, filter)
    }

    val isWaimao: Boolean
        /**
         * The getter gets its own JVM name because the property and the `isWaimao()` function
         * would otherwise share one.
         */
        @JvmName("isWaimaoValue") get() = isWaimao()

    /**
     * True only when the running package name equals this fixed value.
     */
    fun isWaimao(): Boolean {
        val aInfo = application.applicationInfo
        return aInfo.packageName == "com.netease.enterprise.waimao"
    }

    /**
     * 是否运行着指定的activity
     */
    fun isActivityRunning(fullName: String): Boolean {
        var currentActivity: Activity? = null
        for (act in runningActivityList) {
            if (act.javaClass.name == fullName) {
                currentActivity = act
                break
            }
        }
        return currentActivity != null
    }

    //主框架是否还在
    fun isMainActivityRunning(): Boolean = isActivityRunning("com.netease.android.flamingo.MainActivity")
    val packageName: String
        get() = application.packageName

    val cacheDir: File
        get() {
            // Prefers external cache storage and falls back to internal cache when the external
            // directory is null.
            val externalCacheDir = application.externalCacheDir
            return externalCacheDir ?: application.cacheDir
        }

    /**
     * The type parameter is erased, so this cast is unchecked here; a mismatched type fails where
     * the result is used.
     */
    fun <Service> getSystemService(name: String): Service {
        return application.getSystemService(name) as Service
    }

    fun getQuantityString(@PluralsRes resId: Int, value: Int): String {
        // The count is passed both as the plural quantity and as the format argument, so a `%d` in
        // the chosen string shows it.
        return application.resources.getQuantityString(resId, value, value)
    }
}
