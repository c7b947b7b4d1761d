/*
 * Uploads tracked events stored in OxDatabase to the track endpoint, running on the looper thread
 * behind this Handler. When an EVENT_UPLOAD message arrives, upload lists the queued events and
 * groups them by session. For each group it works out the user id, the new-user flag and the
 * product profile, and realUpload posts that group as one JSON batch. The new-user flag comes from
 * a shared-preferences cache keyed by the MD5 of the user or device id, which a GET to the
 * user-active endpoint fills when the entry is absent. Results go back to eventHandler as message
 * 2 on success or 3 on failure, while isUploading and lastUploadTimeMills record the state of each
 * pass.
 */
package com.netease.framework.oxpecker

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Pair
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Upload passes run on the given looper, so each pass and its blocking HTTP calls run on that
 * looper's thread, and passes never overlap within this handler.
 */
class UploadHandler(
    looper: Looper,
    private val eventHandler: EventHandler,
    private val httpClient: IHttpClient
) : Handler(looper) {
    /**
     * Set when a pass finds events, and cleared when the pass ends or when a batch body can't be
     * built; it is volatile so reads from other threads see the latest value.
     */
    @Volatile
    internal var isUploading = false

    /**
     * Updated in upload's finally block, so it records the end of every pass, including one that
     * found nothing to send or threw.
     */
    internal var lastUploadTimeMills: Long = 0

    private fun buildUrl(path: String): String {
        val uriBuilder =
            Uri.parse("https://${Oxpecker.config.uploadHost ?: "oxpecker.example"}$path")
                .buildUpon()
        for ((key, value) in Oxpecker.config.basicParams ?: mapOf()) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.toString()
    }

    /**
     * Extra parameters are appended before the configured basic ones; for example, fetchNewUser's
     * id, appKey and platform come first, then each basicParams entry. A null uploadHost falls
     * back to the fixed default host.
     */
    private fun buildUrl(path: String, vararg additionParam: Pair<String, String>): String {
        val uriBuilder =
            Uri.parse("https://${Oxpecker.config.uploadHost ?: "oxpecker.example"}$path")
                .buildUpon()
        for (pair in additionParam) {
            uriBuilder.appendQueryParameter(pair.first, pair.second)
        }
        for ((key, value) in Oxpecker.config.basicParams ?: mapOf()) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.toString()
    }

    private fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        return headers
    }

    private fun gzipData(src: String): ByteArray? {
        var outputStream: ByteArrayOutputStream? = null
        var gzipStream: GZIPOutputStream? = null
        try {
            val input = src.toByteArray(Charset.forName("UTF-8"))
            outputStream = ByteArrayOutputStream(input.size)
            gzipStream = GZIPOutputStream(outputStream)
            gzipStream.write(input)
            gzipStream.finish()
            return outputStream.toByteArray()
        } catch (e: UnsupportedEncodingException) {
            return null
        } catch (e: IOException) {
            return null
        } finally {
            gzipStream?.closeSafely()
            outputStream?.closeSafely()
        }
    }

    /**
     * Builds the request body from the common fields of putCommonParams plus a "data" array
     * holding each event's parsed JSON, in list order.
     */
    private fun buildUploadData(
        userId: String, profile: JSONObject, isNewUser: Boolean, eventList: List<OxReadEvent>
    ): ByteArray? {
        try {
            val json = JSONObject()

            putCommonParams(json, userId, profile, isNewUser)

            val array = JSONArray()
            eventList.map { it.parse() }.forEach {
                array.put(it.toJsonObject())
            }

            json.put("data", array)
            OxLogger.d("待上传数据：$json")
            return json.toString().toByteArray()
        } catch (e: Exception) {
            // Events that cannot be serialized are dropped so they don't block later uploads
            OxDatabase.get().deleteUploadedEvent(eventList.map { it.id })
            return null
        }
    }

    /**
     * Asks the server whether the id in query is new and caches the returned data object under the
     * MD5 of the id's value. A null response returns false without caching, so the next pass asks
     * again.
     */
    private fun fetchNewUser(query: Pair<String, String>): Boolean {
        var isNewUser = false
        val res = httpClient.doGetRequest(
            buildUrl(
                "/api/pub/user-active",
                query,
                Pair("appKey", Oxpecker.config.appKey ?: ""),
                Pair("platform", "android")
            ), buildHeaders()
        )
        res ?: return false

        try {
            val dataJson = res.getJSONObject("data")
            isNewUser = dataJson.getBoolean("newUser")
            val edit = Oxpecker.sp.edit()
            edit.putString(DigestUtil.md5(query.second), dataJson.toString())
            edit.apply()
        } catch (e: Exception) {
            // A response without a readable data object or newUser flag is cached as not new,
            // stamped with the current time, so this id isn't queried again.
            val edit = Oxpecker.sp.edit()
            val striJson = "{\"timestamp\":${System.currentTimeMillis()},\"newUser\":false}"
            edit.putString(DigestUtil.md5(query.second), striJson)
            edit.apply()
        }
        return isNewUser
    }

    /**
     * A cached true holds only until its timestamp. With timestamp 1000, a check at time 999
     * returns true, while at 1000 or later it returns false and rewrites the entry, so later
     * checks skip the time comparison.
     */
    private fun getIsNewUserFromCache(str: String, key: String): Boolean {
        val json = JSONObject(str)
        var isNewUser = json.getBoolean("newUser")
        if (isNewUser) {
            val timestamp = json.getLong("timestamp")
            isNewUser = System.currentTimeMillis() < timestamp
            if (!isNewUser) {
                json.put("newUser", false)
                val edit = Oxpecker.sp.edit()
                edit.putString(DigestUtil.md5(key), json.toString())
                edit.apply()
            }
        }
        return isNewUser
    }

    /**
     * Any failure, including an unreadable cached entry, is reported as not new.
     */
    private fun isNewUser(userId: String): Boolean {
        try {
            val sp = Oxpecker.sp
            // Anonymous users are identified by a device id generated once and kept under
            // "devicesId": a 32-character hex UUID with its dashes removed.
            if (userId.isBlank()) {
                var deviceId = Oxpecker.sp.getString("devicesId", null)
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "")
                    val edit = Oxpecker.sp.edit()
                    edit.putString("devicesId", deviceId)
                    edit.apply()
                }
                val str = sp.getString(DigestUtil.md5(deviceId), null)
                return if (str == null) {
                    fetchNewUser(Pair("deviceId", deviceId))
                } else {
                    getIsNewUserFromCache(str, deviceId)
                }
            } else {
                val str = sp.getString(DigestUtil.md5(userId), null)
                return if (str == null) {
                    fetchNewUser(Pair("userId", userId))
                } else {
                    getIsNewUserFromCache(str, userId)
                }
            }
        } catch (e: Exception) {
            return false
        }
    }

    private fun putCommonParams(
        json: JSONObject, userId: String, productProfiles: JSONObject, isNewUser: Boolean
    ) {
        val config = Oxpecker.config
        json.put("appKey", config.appKey)
        json.put("productCode", config.product)
        json.put("sdkType", "lx-android")
        json.put("sdkVersion", "1.0.3")
        json.put("isNewUser", isNewUser)
        // A blank userId, and a blank or null token, are left out of the body rather than sent
        // empty.
        if (!userId.isBlank()) {
            json.put("userId", userId)
        }
        if (!config.token.isNullOrBlank()) {
            json.put("token", config.token)
        }
        json.put("productProfile", productProfiles)
    }

    private fun realUpload(
        userId: String, profile: JSONObject, isNewUser: Boolean, eventList: List<OxReadEvent>
    ) {
        val uploadData = buildUploadData(userId, profile, isNewUser, eventList)
        if (uploadData == null) {
            Oxpecker.logInterceptor?.intercept("生成上传数据失败")
            OxLogger.d("生成上传数据失败")
            isUploading = false
            return
        }

        // The path already carries a resign query parameter, and basicParams are appended after
        // it.
        val response = httpClient.call(
            buildUrl("/api/open/event/track?resign=oxpecker-resgin"),
            buildHeaders(),
            uploadData
        )
        if (response.isSuccess()) {
            // Events are counted per calendar day of their occurTime, so a batch that spans
            // midnight adds to two days' counters.
            val events = eventList.map { it.parse() }.groupBy {
                Env.millisToDate(it.occurTime)
            }
            events.forEach {
                // loadSucCount is saved before the database update and uploadSucCount after it, so
                // a failure in between leaves the first counter ahead of the second.
                Oxpecker.saveTrackCount(it.key, "loadSucCount", it.value.size)
            }
            // eventList is always a non-empty groupBy value, so maxOf doesn't throw here.
            OxDatabase.get().markLastUploadEvent(eventList.maxOf { it.id })
            OxDatabase.get().deleteUploadedEvent(eventList.map { it.id })
            events.forEach {
                Oxpecker.saveTrackCount(it.key, "uploadSucCount", it.value.size)
            }
            OxLogger.d("上报了" + eventList.size + "条数据")
            eventHandler.sendMessage(eventHandler.obtainMessage(2))
        } else {
            // On failure the events stay in the database; eventHandler gets message 3 with their
            // ids in obj and the response code in arg1.
            Oxpecker.logInterceptor?.intercept("response code:${response.code}:msg:${response.message}")
            OxLogger.d("code:${response.code},msg:${response.message}")
            eventHandler.sendMessage(eventHandler.obtainMessage(3).apply {
                obj = eventList.map { it.id }
                arg1 = response.code
            })
        }
    }

    private fun upload() {
        try {
            val allEvents = OxDatabase.get().listEvent()
            // Returning here still runs the finally block, which updates lastUploadTimeMills and
            // clears isUploading.
            if (allEvents.isEmpty()) {
                OxLogger.d("没有待上传数据")
                return
            }
            isUploading = true

            // Each session's events go out as a separate request, carrying that session's user and
            // profile.
            val map = allEvents.groupBy {
                it.sessionId
            }

            for (entry in map) {
                // A null sessionId throws here, and the catch then ends the pass without uploading
                // the remaining groups or deleting sessions.
                val session = OxDatabase.get().getSessionById(entry.key!!)
                // An empty session userId falls back to the configured one. A missing session or a
                // null userId gives "", which sends isNewUser down the device-id path.
                val userId = if (session?.userId?.isEmpty() == true) {
                    Oxpecker.config.userId
                } else {
                    session?.userId
                } ?: ""
                val isNewUser = isNewUser(userId)
                // Without a stored session, the profile is rebuilt from the configured product
                // profiles.
                val profile: JSONObject = if (session == null) {
                    JSONObject().apply {
                        Oxpecker.config.productProfiles?.forEach { (key, value) ->
                            put(key, value)
                        }
                    }
                } else {
                    session.profileToJson()
                }
                realUpload(userId, profile, isNewUser, entry.value)
            }

            // deleteSession removes only the sessions below the smallest listed session id, so a
            // session whose events remain is kept.
            OxDatabase.get().deleteSession(allEvents.minOf { it.sessionId!! })
        } catch (e: Exception) {
            OxLogger.d("上传失败")
            Oxpecker.logInterceptor?.intercept("上传失败：${e.message}")
        } finally {
            lastUploadTimeMills = System.currentTimeMillis()
            isUploading = false
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Only EVENT_UPLOAD (100) is acted on; other message codes are ignored.
        when (msg.what) {
            EVENT_UPLOAD -> dispatchUploadEvent()
        }
    }

    private fun dispatchUploadEvent() {
        upload()
    }

    companion object {
        const val EVENT_UPLOAD = 100
    }
}
