/*
 * Base Application that sets up key-value storage and locale in attachBaseContext, then in
 * onCreate works out whether it runs in the main process and calls three open hooks in a fixed
 * order: before-main, main-only, after-main. Subclasses extend startup through these hooks, since
 * onCreate is final.
 */
package com.netease.android.core.base

import android.app.Application
import android.content.Context
import android.database.CursorWindow
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.netease.android.core.AppContext
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.util.mmkv.KVConfig
import com.netease.android.core.window.toasty.Toasty
import java.io.File

/**
 * repo-level application
 */
open class BaseApplication : Application() {

    public override fun attachBaseContext(base: Context) {
        // Runs ahead of super.attachBaseContext, so the store is initialised before the
        // locale-wrapped context is built.
        KVConfig.init("Sirius", base)
        super.attachBaseContext(LanguageUtils.getAttachBaseContext(base))
        AppContext.application = this
        MultiDex.install(base)
    }

    final override fun onCreate() {
        super.onCreate()
        val isMainProcess = isMainProcess()
        AppContext.init(isMainProcess)
        // On P and later, WebView.setDataDirectorySuffix must run before any WebView use in the
        // process, so secondary processes get their own data directory and then have WebView
        // disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (packageName != Application.getProcessName()) {
                WebView.setDataDirectorySuffix(Application.getProcessName())
                WebView.disableWebView()
            }
        }
        doInitAnywayBeforeMainProcessInit(isMainProcess)
        if (isMainProcess) {
            doMainProcessInit()
        }
        doInitAnywayAfterMainProcessInit(isMainProcess)
    }

    /**
     * A null process name compares unequal, so the process is treated as non-main.
     */
    private fun isMainProcess(): Boolean {
        return getCurrentProcessName() == packageName
    }

    /**
     * 扩大CursorWindow到4MB
     */
    private fun fixLoadLargeObjectFromDb() {
        try {
            // Writes a private static field by reflection; if that fails, the stack trace is
            // printed and the default window size stays.
            val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            field[null] = 4 * 1024 * 1024 //4MB
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getCurrentProcessName(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Before P, /proc cmdline is tried first; a blank or failed read falls back to
            // ActivityThread reflection.
            getProcessNameSecure()?.takeIf {
                it.isNotBlank()
            } ?: getProcessNameReflect()
        }
    }

    private fun getProcessNameReflect(): String? {
        return try {
            val appClazz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            // Static method, so invoke takes null; as? yields null if the result is not a String.
            appClazz.getDeclaredMethod("currentProcessName").apply {
                isAccessible = true
            }.invoke(null) as? String
        } catch (e: Exception) {
            null
        }
    }

    private fun getProcessNameSecure(): String? {
        return try {
            // cmdline is NUL-padded; trimming every char <= ' ' removes NULs as well as
            // whitespace.
            File("/proc/${Process.myPid()}/cmdline")
                .readText(Charsets.UTF_8)
                .trim { it <= ' ' }
        } catch (e: Exception) {
            null
        }
    }

    open fun doInitAnywayBeforeMainProcessInit(isMainProcess: Boolean) {
        // Runs in every process, not only the main one.
        fixLoadLargeObjectFromDb()
    }

    open fun doMainProcessInit() {}
    open fun doInitAnywayAfterMainProcessInit(isMainProcess: Boolean) {
        Toasty.Config.getInstance()
            .allowQueue(false)
            .apply()
    }
}
