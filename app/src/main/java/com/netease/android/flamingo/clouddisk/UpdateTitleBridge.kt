/*
 * Turns a title update from the web document page into a RenameLxFileEvent posted on
 * KEY_RENAME_LX_FILE_FINISH.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.jeremyliao.liveeventbus.LiveEventBus

class UpdateTitleBridge :BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            if (AppContext.currentActivity != null) {
                val title = params["title"]
                LiveEventBus.get<Any>("KEY_RENAME_LX_FILE_FINISH").post(
                    RenameLxFileEvent(title!!, null)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
