/*
 * Each of the seven Application.ActivityLifecycleCallbacks methods has an empty body and the class
 * keeps no state. A subclass registered with registerActivityLifecycleCallbacks therefore
 * overrides only the events it reacts to and inherits a no-op for the rest.
 */
package cn.brametra.sdk.openadsdk.config

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Lifecycle callbacks that do nothing, so subclasses override only what they need.
 */
open class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
