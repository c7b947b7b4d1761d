/*
 * Gson-mapped envelope for a mail server reply. It exposes the payload, the string status code and
 * the error text through IApiResponse, plus extra reply fields through plain getters. These extras
 * include sent info, tid, failing recipients, MTA code, fail code, overflow reason, saved-sent
 * record, building flag, safe-lock flag and attachment total and readiness.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.netease.android.core.http.IApiResponse
import java.io.Serializable

data class MailApiResponse<T>(
    private val code: String,
    @SerializedName("var")
    private val data: T,
    private var sentTInfo: String? = "",
    private var tid: String? = "",
    private val errorRcpts: JsonElement? = null,
    private val mtaCode: Int? = null,
    private val msg: String? = null,
    @SerializedName("err_msg")
    private val errMsg: String? = null,
    private var failCode: String? = "",
    private val overflowReason: String? = null,
    private val savedSent: SavedSent? = null,
    private val building: Boolean? = null,
    private val hitSafeLock: Boolean = false,
    private val total: Long? = null,
    private val notReady: Boolean? = null,
) : Serializable, IApiResponse<T> {
    override fun data(): T? {
        return data
    }

    /**
     * The numeric code is always null; callers must read the status through stringCode().
     */
    override fun code(): Int? {
        return null
    }

    override fun stringCode(): String {
        return code
    }

    /**
     * Returns the err_msg field, not msg.
     */
    override fun message(): String? {
        return errMsg
    }

    /**
     * "FA_COMPOSE_PROCESSING" counts as success alongside "S_OK"; every other code string is a
     * failure.
     */
    override fun isSuccess(): Boolean {
        return "S_OK" == code || "FA_COMPOSE_PROCESSING" == code
    }

    fun sentTInfo(): String? {
        return sentTInfo
    }

    fun tid(): String? {
        return tid
    }

    fun failCode(): String? {
        return failCode
    }

    fun savedSent(): SavedSent? {
        return savedSent
    }

    fun building(): Boolean? {
        return building
    }

    fun totalAttachment(): Long? {
        return total
    }

    fun attachmentListNotReady(): Boolean? {
        return notReady
    }

    fun errorRcpts(): JsonElement? {
        return errorRcpts
    }

    /**
     * A missing MTA code is reported as -1, so callers compare an Int without a null check.
     */
    fun mtaCode(): Int {
        return mtaCode ?: -1
    }

    fun overflowReason(): String? {
        return overflowReason
    }

    fun isHitSafeLock(): Boolean {
        return hitSafeLock
    }
}
