/*
 * Measures frame rendering per activity and reports counts of slow and frozen frames. Once
 * registered as a Sentry integration, it listens to activity lifecycle events. On resume it resets
 * one shared FrameMetricsAggregator and starts tracking that activity. On pause it removes the
 * activity, sorts the collected frame durations into buckets, and sends totals and ratios through
 * the dot client. Because the aggregator is shared and reset on each resume, tracking depends on
 * resume and pause alternating for the foreground activity.
 */
package com.netease.android.core.apm.framestrack

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import androidx.annotation.RequiresApi
import androidx.core.app.FrameMetricsAggregator
import com.netease.android.core.AppContext
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.log.IApmDotClient
import io.sentry.IHub
import io.sentry.Integration
import io.sentry.SentryOptions

class FrameCollectorIntegration(val application: Application) : Integration,
    Application.ActivityLifecycleCallbacks {

    /**
     * EVERY_DURATION asks for every duration metric, but calculate reads only the total-duration
     * histogram at index 0.
     */
    private val frameAggregator = FrameMetricsAggregator(FrameMetricsAggregator.EVERY_DURATION)


    /**
     * Each histogram entry maps a frame duration in milliseconds to the number of frames that took
     * that long; over 700 counts as frozen and over 16 as slow. For example, entries 10→50, 20→3
     * and 800→1 give a total of 54, 3 slow and 1 frozen, a slow ratio of about 0.056.
     */
    private fun calculate(pageName: String, framesRates: Array<SparseIntArray?>?) {
        var totalFrames = 0; //总共多少帧
        var slowFrames = 0; //卡顿帧
        var frozenFrames = 0; //冻结帧

        framesRates?.get(0)?.let {
            val size = it.size()
            for (i in 0 until size) {
                val frameTime = it.keyAt(i)
                val frameCount = it.valueAt(i)
                totalFrames += frameCount
                if (frameTime > 700) {
                    frozenFrames += frameCount
                } else if (frameTime > 16) {
                    slowFrames += frameCount
                }
            }
        }

        // Slow and frozen counts are subsets of the total, so this returns whenever no frames were
        // recorded, which also keeps the ratios below from dividing by zero.
        if (totalFrames == 0 && slowFrames == 0 && frozenFrames == 0) {
            return
        }

        if (AppContext.isDebug()) {
            Log.d(
                "FrameCollector",
                "pageName: $pageName totalFrames:$totalFrames " +
                        " " + " slowFrames:$slowFrames" +
                        " frozenFrames:$frozenFrames" +
                        " slow radio${slowFrames * 1F / totalFrames}"
            )
        }

        val extraMap = HashMap<String, String>()
        extraMap["frames_page"] = pageName
        extraMap["frames_total"] = "$totalFrames"
        extraMap["frames_frozen"] = "$frozenFrames"
        extraMap["frames_slow"] = "$slowFrames"
        extraMap["slow_radio"] = " " + slowFrames * 1F / totalFrames
        extraMap["frozen_radio"] = " " + frozenFrames * 1F / totalFrames
        // The slow ratio is the reported value; the page name, the counts and both ratios go along
        // as string extras, and each ratio carries a leading space.
        LxHttpClient.getDotClient()?.dotValue(
            "page_full_frames", "", slowFrames * 1F / totalFrames, extraMap
        )
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Nothing is added here: onActivityResumed adds the activity, so each page has one frame
     * listener, and onActivityPaused removes it.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Posting to the decor view delays tracking until the view's queue runs the block; reset
        // drops whatever the previous page left in the shared aggregator.
        activity.window.decorView.post {
            frameAggregator.reset()
            frameAggregator.add(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            val pageName = activity.javaClass.simpleName
            // remove stops tracking this activity and returns the histograms collected since its
            // resume; any exception here or during reporting is caught and ignored.
            val framesRates = frameAggregator.remove(activity)
            calculate(pageName, framesRates)
        } catch (e: Exception) {
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Registering with Sentry installs the lifecycle callbacks that drive all of the measuring.
     */
    override fun register(hub: IHub, options: SentryOptions) {
        application.registerActivityLifecycleCallbacks(this)
    }
}
