package com.netease.framework.oxpecker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The process-wide state of the tracker: the Application handed to init, and how many
 * activities of the app are alive (counted from the moment init sets the Application).
 */
@SuppressLint("StaticFieldLeak")
internal object Env {

    @Volatile
    var activityCount: Int = 0
        private set

    private var app: Application? = null

    /** Setting it (from init) starts the count of the app's live activities. */
    var application: Application
        get() = checkNotNull(app) { "Oxpecker.init has not run" }
        set(value) {
            if (app == null) {
                value.registerActivityLifecycleCallbacks(callbacks)
            }
            app = value
        }

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityCount++
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityCount--
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }


    /** The day of the given time, as the key the daily counters are kept under. */
    fun millisToDate(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
    }
}
