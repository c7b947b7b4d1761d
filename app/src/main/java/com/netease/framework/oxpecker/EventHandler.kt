/*
 * Collects tracking, user, app-key and session messages on the given looper and writes them to
 * OxDatabase. Uploads are handed to an UploadHandler that runs on its own background HandlerThread
 * and is built with this handler and the HTTP client. Each track event is counted per day and
 * saved, then tryUpload asks canUpload whether to post upload message 100 at once or after
 * flushInterval. Upload success starts the next flush check. Every branch catches exceptions and
 * logs their message, so one bad message does not stop the looper.
 */
package com.netease.framework.oxpecker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 1, 构造消息下游处理,收集消息
 * 2, 使用独立上游处理,用于DB 读取, 上传Event
 * 3, 收到上传事件消息, 判断是否达到上传条件和拥堵状态, 达到实际上传阈值则执行上传
 */
class EventHandler(looper: Looper, httpClient: IHttpClient) : Handler(looper) {
    /**
     * The thread is started as soon as this handler is built, at background priority. This is why
     * uploadHandler can read its looper in the next initializer, and why the two fields must stay
     * in this order.
     */
    private val uploadThread = HandlerThread("UploadThread", Process.THREAD_PRIORITY_BACKGROUND).apply {
        start()
        OxLogger.d("UploadThread start")
    }
    private val uploadHandler =
        UploadHandler(uploadThread.looper, this, httpClient)

    /**
     * These are the what codes this handler reacts to. The upload handler is sent code 100, which
     * is not one of them.
     */
    companion object {
        const val EVENT_TRACK = 1
        const val EVENT_UPLOAD_SUCCESS = 2
        const val EVENT_UPLOAD_FAILURE = 3
        const val EVENT_SET_USER_ID = 4
        const val EVENT_SET_APP_KEY = 5
        const val EVENT_SESSION = 6
    }

    /**
     * Returns false while an upload is in progress and true in debug mode. If the last upload was
     * within flushInterval ms, it returns true only when the DB holds at least flushBulkSize
     * events; otherwise it returns true. Example: flushInterval 15000, last upload 5000 ms ago, 30
     * stored events, bulk size 50 gives false.
     */
    private fun canUpload(): Boolean {
        if (uploadHandler.isUploading) {
            return false
        }

        with(Oxpecker) {
            if (config.enableDebug) {
                return true
            }

            // A lastUploadTimeMills of 0 or less counts as no previous upload, so the check falls
            // through to true.
            if (uploadHandler.lastUploadTimeMills > 0 && System.currentTimeMillis() - uploadHandler.lastUploadTimeMills
                <= config.flushInterval
            ) {
                return OxDatabase.get().countEvent() >= config.flushBulkSize
            }

        }
        return true
    }


    /**
     * The message is obtained from this handler but posted through uploadHandler. Sending
     * re-targets it, so it is handled on the upload thread.
     */
    private fun sendUploadMessage(what: Int, obj: Any? = null, delayTimeInMills: Long? = null) {
        if (delayTimeInMills != null) {
            uploadHandler.sendMessageDelayed(obtainMessage(what, obj), delayTimeInMills)
        } else {
            uploadHandler.sendMessage(obtainMessage(what, obj))
        }
    }

    @Throws(JSONException::class)
    private fun OxEvent.toJson(): String {
        return this.toJsonObject().toString()
    }

    private fun toJson(map: Map<String, String>): String {
        return JSONObject(map).toString()
    }


    /**
     * When uploading is not allowed yet, any pending 100 is removed before a new one is delayed by
     * flushInterval. Each deferral therefore restarts the wait and leaves only one delayed
     * message.
     */
    private fun tryUpload() {
        if (canUpload()) {
            sendUploadMessage(100)
        } else {
            uploadHandler.removeMessages(100)
            val delayMills = Oxpecker.config.flushInterval.toLong()
            sendUploadMessage(100, null, delayMills)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val eventId = msg.what
        when (eventId) {
            // Each track adds one trackCount for the day of its occurTime. It then adds
            // saveToDbSucCount or saveToDbFailureCount, depending on what saveEventAsJson returns.
            // A msg.obj that is not an OxEvent fails the cast and is only logged.
            EVENT_TRACK -> {
                try {
                    with(Oxpecker) {
                        saveTrackCount(
                            Env.millisToDate(((msg.obj as OxEvent).occurTime)),
                            "trackCount",
                            1
                        )
                    }
                    OxDatabase.get().run {
                        if (this.saveEventAsJson((msg.obj as OxEvent).toJson())) {
                            with(Oxpecker) {
                                saveTrackCount(
                                Env.millisToDate(((msg.obj as OxEvent).occurTime)),
                                "saveToDbSucCount",
                                 1
                            )
                            }
                        } else {
                            with(Oxpecker) {
                                saveTrackCount(
                                Env.millisToDate(((msg.obj as OxEvent).occurTime)),
                                "saveToDbFailureCount",
                                 1
                             )
                            }
                        }
                    }
                    // An upload check runs even when the save failed.
                    tryUpload()
                } catch (e: Exception) {
                    OxLogger.d(e.message.toString())
                }

            }
            EVENT_UPLOAD_SUCCESS -> {
                // 执行下一次DB Flush
                try {
                    tryUpload()
                } catch (e: Exception) {
                    OxLogger.d(e.message.toString())
                }
            }
            EVENT_UPLOAD_FAILURE -> {
                try {
                    // -100 is only logged and 10001 calls config.enableDebug. Other codes are
                    // ignored, and no retry is scheduled here.
                    when (msg.arg1) {
                        -100 -> {
                            OxLogger.d("网络问题或者服务端返回格式问题")
                        }
                        10001 -> {
                            Oxpecker.config.enableDebug("")
                        }
                    }
                } catch (e: Exception) {
                    OxLogger.d(e.message.toString())
                }
            }
            EVENT_SET_USER_ID -> {
                try {
                    with(msg.obj as String) {
                        // The session branch reads config.userId, so the id is set in config
                        // first, before the DB write.
                        Oxpecker.config.userId = this
                        OxDatabase.get().setUserID(this)
                    }
                } catch (e: Exception) {
                    OxLogger.d(e.message.toString())
                }
            }
            EVENT_SET_APP_KEY -> {
                try {
                    with(msg.obj as String) {
                        OxDatabase.get().setAppKey(this)
                    }
                } catch (e: Exception) {
                    OxLogger.d(e.message.toString())
                }
            }
            // Stores the map as productProfiles and saves it to the DB as a JSON object under the
            // current config.userId.
            EVENT_SESSION -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (msg.obj as Map<String, String>).let {
                        with(Oxpecker) {
                            this.config.productProfiles = it
                            OxDatabase.get().setSession(this.config.userId, toJson(it))
                        }
                    }
                } catch (e: Exception) {
                    OxLogger.d(e.message.toString())
                }
            }
        }
    }

    /**
     * Passes the failed event ids straight to the database's markUploadFailure.
     */
    private fun markUploadFailure(failedEventIdList: List<String>) {
        OxDatabase.get().run {
            this.markUploadFailure(failedEventIdList)
        }
    }

}
