/*
 * Maps a file extension to one of three reader jars under filesDir/valvivel. It builds a dex class
 * loader for that jar on first use, keeps it in a field for reuse, and wraps the named reader
 * class in a ReaderProxy. An unknown extension yields null. The companion adds helpers that show
 * an error text in a container and walk a context's wrapper chain to find its Activity.
 */
package com.valvivel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.reader.R
import dalvik.system.DexClassLoader
import java.util.Locale
import kotlinx.coroutines.ReaderFileTypes

// Loads reader implementations from the reader jars in the app's files dir
internal class ReaderLoader {

    // Cached class loaders, one per reader jar
    var docxLoader: DexClassLoader? = null
    var xlsxLoader: DexClassLoader? = null
    var pptxLoader: DexClassLoader? = null

    // Fetches reader implementation based on doc extension
    fun createReader(context: Context, ext: String): ReaderProxy? {
        return when {
            // Lowercasing with Locale.ROOT keeps the result independent of the device locale; each
            // branch repeats it before testing its set.
            ReaderFileTypes.DOCX.contains(ext.lowercase(Locale.ROOT)) -> {
                // Built only while the field is null. The jar's own directory doubles as the
                // optimized-output directory, no native library path is given, and the app's class
                // loader is the parent.
                if (docxLoader == null) docxLoader = DexClassLoader(
                    "${context.filesDir.absolutePath}/valvivel/" + "DOCXReader.jar",
                   "${context.filesDir.absolutePath}/valvivel/",
                   null,
                    context.classLoader
                )
                // Every call builds a new ReaderProxy, and so a new reader instance, even when the
                // loader is reused.
                ReaderProxy(docxLoader!!, "com.DOCXReader.DocxReader")
            }
            ReaderFileTypes.XLSX.contains(ext.lowercase(Locale.ROOT)) -> {
                if (xlsxLoader == null) xlsxLoader = DexClassLoader(
                    "${context.filesDir.absolutePath}/valvivel/" +"XLSXReader.jar",
                 "${context.filesDir.absolutePath}/valvivel/",
                    null,
                    context.classLoader
                )
                ReaderProxy(xlsxLoader!!, "com.XLSXReader.XLSXReader")
            }
            ReaderFileTypes.PPTX.contains(ext.lowercase(Locale.ROOT)) -> {
                if (pptxLoader == null) pptxLoader = DexClassLoader(
                    "${context.filesDir.absolutePath}/valvivel/" + "PPTXReader.jar",
                  "${context.filesDir.absolutePath}/valvivel/",
                    null,
                    context.classLoader
                )
                ReaderProxy(pptxLoader!!, "com.PPTXReader.PPTXReader")
            }
            else -> {
                null
            }
        }
    }

    companion object {
        // Shows an error text inside the container
        fun showError(container: FrameLayout){
            // The text view is added at wrap-content size after any children the container already
            // holds.
            val s: String = container.context.getString(R.string.filereader_error_txt4)
            val textView = TextView(container.context)
            textView.text = s
            container.addView(textView, ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }

        /**
         * Recurses through baseContext of each ContextWrapper until an Activity is found, and
         * returns null once it reaches a context that is neither.
         */
        fun getActivity(context: Context): Activity? {
            when (context) {
                is Activity -> return context
                is ContextWrapper -> return getActivity(context.baseContext)
            }
            return null
        }
    }

}
