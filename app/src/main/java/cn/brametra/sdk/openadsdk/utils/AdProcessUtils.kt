package cn.brametra.sdk.openadsdk.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object AdProcessUtils {

    private var application: Application? = null

    fun init(application: Application?) {
        this.application = application
    }

    /**
     * True in the process named after the package. Before init, or when the name can't be read,
     * this answers true.
     */
    fun isMainProcess(): Boolean {
        val app = application ?: return true
        val name = currentProcessName(app) ?: return true
        return name == app.packageName
    }

    private fun currentProcessName(app: Application): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
