package com.valvivel

import android.content.Context
import java.io.Serializable
import kotlin.concurrent.thread

// This class is a public wrapper to ValviVel engine
object ValviVel {

    // Initialize the reader engine on a background thread
    fun initEngine(context: Context, initCallback: InitCallback) {
        // ReaderInstaller runs on a new thread, so initEngine returns at once.
        thread { ReaderInstaller(context, initCallback) }
    }

    // Lazily created loader for the reader implementations
    internal val fileViewer: Lazy<ReaderLoader> = lazy { ReaderLoader() }

    /**
     * Serializable so it can be passed in a Bundle; margins default to 0.
     */
    data class XParams(
        val path: String?,
        val leftMargin: Int = 0,
        val topMargin: Int = 0,
        val rightMargin: Int = 0,
        val bottomMargin: Int = 0
    ) : Serializable

}
