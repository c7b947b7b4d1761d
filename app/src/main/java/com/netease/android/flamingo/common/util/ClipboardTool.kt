/*
 * Copies text to the system clipboard, and does nothing when the clipboard service is not
 * available.
 */
package com.netease.android.flamingo.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.netease.android.core.AppContext

object ClipboardTool {

    /** Puts [text] on the clipboard as plain text. */
    fun copyClipText(text: String?) {
        val clipboard = AppContext.application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // A null text becomes an empty plain-text clip with no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }
}
