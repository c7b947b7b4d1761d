/*
 * Turns on remote debug mode from a token query parameter in the launching intent's data URI, then
 * closes itself. onCreate calls parseProtocol, which passes the token to the debug config. If
 * Env.activityCount is at most 1, it then starts the app's launch intent before finishing.
 */
package com.netease.framework.oxpecker

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

internal class OxDebugActivity : AppCompatActivity() {

    /**
     * Returns this app's own package name through PackageManager, or null if the lookup throws.
     */
    private fun getName(): String? {
        return try {
            val manager = this.packageManager
            manager.getPackageInfo(this.packageName, 0).packageName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun launchApp() {
        try {
            val packageName = getName() ?: return
            val intent = this.packageManager.getLaunchIntentForPackage(packageName)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun launchAppThenFinish() {
        // The launch intent is started only when the count is at most 1. finish runs either way.
        if (Env.activityCount <= 1) {
            launchApp()
        }
        finish()
    }

    private fun parseProtocol() {
        val intent = this.intent
        if (intent == null) {
            OxLogger.e("intent 为空，无法开启debug模式！！")
            finish()
            return
        }
        val data: Uri? = intent.data
        // The token is null if there is no data URI or no such parameter. startRemoteDebug then
        // logs and returns, but the app is still launched.
        val remoteDebug = data?.getQueryParameter(TOKEN)
        startRemoteDebug(remoteDebug)
        launchAppThenFinish()
    }

    private fun startRemoteDebug(remoteDebug: String?) {
        if (remoteDebug.isNullOrBlank()) {
            OxLogger.e("token 为空，无法开启debug模式！！")
            return
        }
        Oxpecker.config.enableDebug(remoteDebug)
    }

    companion object {
        private const val TYPE = "type"
        private const val TOKEN = "token"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseProtocol()

    }
}
