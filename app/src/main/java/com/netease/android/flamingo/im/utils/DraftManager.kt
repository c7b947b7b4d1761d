/*
 * Keeps one chat draft per session in memory and mirrors the whole map as JSON into a key-value
 * string scoped to the current account. init must run first: it clears memory, binds the store and
 * reloads saved drafts. saveDraft and removeDraft rewrite the full JSON on every change, and
 * lastChangedSession holds the most recently touched session until cleared.
 */
package com.netease.android.flamingo.im.utils

import android.text.TextUtils
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.uikit.business.ait.helper.ContentBlockByAt

object DraftManager {

    private const val TAG = "IM_DRAFT"

    /**
     * draftMap: {sessionId1: draft1, sessionId2: draft2}
     */
    private var draftMap: MutableMap<String, Draft> = HashMap()
    /**
     * Null until init binds it, so changes made before then stay in memory only.
     */
    private var kv: KVString? = null

    /**
     * Set on save and on removal, even when removal finds nothing to delete; cleared only by
     * clearLastChangedSession, which init also calls.
     */
    var lastChangedSession: String? = null
        private set

    private fun removeDraft(sessionId: String) {
        if (draftMap.containsKey(sessionId)) {
            Log.d(TAG, "removeDraft, sessionId: $sessionId")
            draftMap.remove(sessionId)
            kv?.put(EasyJson.toJson(draftMap))
        }
        lastChangedSession = sessionId
    }

    fun init() {
        draftMap.clear()
        clearLastChangedSession()

        // Appending the account id keeps each account's drafts under a separate key.
        val key = "IM_KEYS_DRAFT" + IMAccountManager.yunxinId
        kv = KVString(key, "")

        val uinString = kv?.get() as String
        Log.d(TAG, "init, kv: $uinString")

        try {
            // Parse failures are logged and treated as an empty draft map
            val draftMapFromV = try {
                EasyJson.gson(null).fromJson<Map<String, Draft>>(
                    uinString,
                    object : TypeToken<Map<String, Draft>>() {}.type
                )
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            // A failed, null or empty parse leaves the map empty after the clear above.
            if (draftMapFromV != null && draftMapFromV.isNotEmpty()) {
                draftMap.putAll(draftMapFromV)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveDraft(sessionId: String?, content: String?, atIds: List<String>?) {
        if (sessionId == null) {
            return
        }
        // Null or empty content deletes the session's draft instead of storing blank text.
        if (TextUtils.isEmpty(content)) {
            removeDraft(sessionId)
            return
        }
        if (draftMap.containsKey(sessionId)) {
            val draft = draftMap[sessionId]
            // Unchanged text returns early, skipping the JSON rewrite and leaving
            // lastChangedSession untouched.
            if (TextUtils.equals(content, draft?.content)) {
                return
            }
        }

        val startTs = System.currentTimeMillis()
        // The non-null assertion holds because the isEmpty check above already returned for null.
        val contentBlocks = ChatAitHelper.getContentBlocksByAt(content!!, atIds)
        // startTs is both the draft's time and the base for the cost measured in the log below.
        draftMap[sessionId] = Draft(startTs, content, contentBlocks)
        kv?.put(EasyJson.toJson(draftMap))
        Log.d(TAG, "saveDraft $content cost: ${System.currentTimeMillis() - startTs}")
        lastChangedSession = sessionId
    }

    fun clearLastChangedSession() {
        lastChangedSession = null
    }

    fun getDraft(sessionId: String?): Draft? {
        if (sessionId == null) {
            return null
        }
        return draftMap[sessionId]
    }

    data class Draft(
        val time: Long,
        val content: String,
        val contentBlocks: List<ContentBlockByAt>?
    )

}
