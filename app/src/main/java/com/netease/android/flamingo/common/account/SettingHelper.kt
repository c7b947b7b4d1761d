/*
 * Keeps per-account display and prompt preferences in a private SharedPreferences file named
 * settings, keying most entries by the current account's email plus a fixed suffix so each account
 * keeps its own values. Most writes use commit, which blocks until saved, while setVersion uses
 * the edit extension, which applies asynchronously. Display-mode changes are also posted as a
 * MailModeSwitchEvent on LiveEventBus so observers can react.
 */
package com.netease.android.flamingo.common.account

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.event.MailModeSwitchEvent

import com.jeremyliao.liveeventbus.LiveEventBus

object SettingHelper {
    private const val MSG_AGGREGATED = "MSG_AGGREGATED"
    private const val ASYNC_MSG_TIME = "ASYNC_MSG_TIME_NEW"
    private const val APP_VERSION = "APP_VERSION"
    private const val CAN_SHOW_READ_STATUS_TAG = "CAN_SHOW_READ_STATUS_TAG"
    private const val CAN_SHOW_READ_STATUS_DLG = "CAN_SHOW_READ_STATUS_DLG"
    private const val OUTER_MAIL_SEND_THUMB_MAIL = "OUTER_MAIL_SEND_THUMB_MAIL_TAG"
    private const val COMPOSE_CANCEL = "COMPOSE_CANCLE"
    private const val WARN_TEMPLATE_INSERT = "WARN_TEMPLATE_INSERT"

    /*外发邮件可选操作*/
    const val SEND_OUTER_ASK = -1 // 每次询问
    const val SEND_OUTER_ALWAYS_SEND = 1 //始终允许发送并不修改
    const val SEND_OUTER_ALWAYS_NOT_SEND = 2 //不再发送和修改
    private val sharedPreferences: SharedPreferences =
        AppContext.application.getSharedPreferences("settings", Context.MODE_PRIVATE)
    var modelChangeListener: ShowModelChangeListener? = null

    /**
     * Observers must subscribe to the same "KEY_MAIL_MODE_SWITCH" key to receive the event.
     */
    private fun notifyMsgShowModel(isSingleModel: Boolean) {
        LiveEventBus.get<Any>("KEY_MAIL_MODE_SWITCH").post(MailModeSwitchEvent(isSingleModel))
    }

    /**
     * Defaults to false, so an account that never chose a mode shows messages singly.
     */
    fun isAggregated(): Boolean {
        return sharedPreferences.getBoolean(getCurrentMailThreadKey(), false)
    }

    /**
     * Writes only when the stored code differs, so the first run, reading -1, records the current
     * code.
     */
    fun recordCurrentVersionCode() {
        val oldVersion = getVersion()
        if (oldVersion != AppContext.versionCode) {
            setVersion(AppContext.versionCode)
        }
    }

    /**
     * Stamps the current account's sync with wall-clock milliseconds; fetchLastSyncTime returns 0
     * until this runs.
     */
    fun recordSyncTime() {
        sharedPreferences.edit().putLong(getCurrentLastMsgSynTimeKey(), System.currentTimeMillis())
            .commit()
    }

    /**
     * composeCancelState returns -1 for an account that has stored no limit.
     */
    fun resetComposeCancelState(cancelLimitSecend: Int) {
        sharedPreferences.edit().putInt(getComposeCancelKey(), cancelLimitSecend).commit()
    }

    /**
     * The stored flag means aggregated while the event flag means single, so false is saved and
     * true is posted.
     */
    fun setMsSingleShow() {
        sharedPreferences.edit().putBoolean(getCurrentMailThreadKey(), false).commit()
        notifyMsgShowModel(true)

    }

    fun setMsgAggregatedShow() {
        sharedPreferences.edit().putBoolean(getCurrentMailThreadKey(), true).commit()
        notifyMsgShowModel(false)
    }

    /**
     * Posts the single-mode event without touching the stored flag, so isAggregated keeps its
     * earlier value.
     */
    fun singleModelSwitch(){
        notifyMsgShowModel(true)
    }


    /**
     * An email E yields the key E followed by MSG_AGGREGATED; the same suffix under another
     * account is a separate entry.
     */
    private fun getCurrentMailThreadKey(): String {
        return AccountManager.getEmail() + MSG_AGGREGATED
    }

    private fun getCurrentLastMsgSynTimeKey(): String {
        return AccountManager.getEmail() + ASYNC_MSG_TIME
    }

    private fun getComposeCancelKey(): String {
        return AccountManager.getEmail() + COMPOSE_CANCEL
    }

    private fun getCanShowReadStatusTag(): String {
        return AccountManager.getEmail() + CAN_SHOW_READ_STATUS_TAG
    }

    private fun getCanShowReadStatusDialog(): String {
        return AccountManager.getEmail() + CAN_SHOW_READ_STATUS_DLG
    }

    private fun getCurrentOuterAlterKey(): String {
        return AccountManager.getEmail() + OUTER_MAIL_SEND_THUMB_MAIL
    }

    private fun getWarnInsertTemplate(): String {
        return AccountManager.getEmail() + WARN_TEMPLATE_INSERT
    }


    fun composeCancelState(): Int {
        return sharedPreferences.getInt(getComposeCancelKey(), -1)
    }

    fun fetchLastSyncTime(): Long {
        return sharedPreferences.getLong(getCurrentLastMsgSynTimeKey(), 0)
    }

    fun setCanShowReadStatusDlg(canShow: Boolean) {
        sharedPreferences.edit().putBoolean(getCanShowReadStatusDialog(), canShow).commit()
    }

    fun getCanShowReadStatusDlg(): Boolean {
        return sharedPreferences.getBoolean(getCanShowReadStatusDialog(), true)
    }

    fun setOuterThumbSendMail(noAlter: Int) {
        sharedPreferences.edit().putInt(getCurrentOuterAlterKey(), noAlter).commit()
    }

    fun getOuterThumbsSendMail(): Int {
        return sharedPreferences.getInt(getCurrentOuterAlterKey(), SEND_OUTER_ASK)
    }

    /**
     * Reads true until set, so the template-insert warning shows by default.
     */
    var showShowDialogWhenInsertTemplate: Boolean
        get() = sharedPreferences.getBoolean(getWarnInsertTemplate(), true)
        set(show) {
            sharedPreferences.edit().putBoolean(getWarnInsertTemplate(), show).commit()
        }

    fun setShowShowReadStatusTag(show: Boolean) {
        sharedPreferences.edit().putBoolean(getCanShowReadStatusTag(), show).commit()
    }

    fun getShowShowReadStatusTag(): Boolean {
        return sharedPreferences.getBoolean(getCanShowReadStatusTag(), true)
    }

    /**
     * Stored under a global key, not per account; -1 means nothing recorded.
     */
    fun getVersion(): Int? {
        return sharedPreferences.getInt(APP_VERSION, -1)
    }

    /**
     * A null version is stored as -1, the same as never recorded.
     */
    fun setVersion(version: Int?) {
        sharedPreferences.edit {
            putInt(APP_VERSION, version ?: -1)
        }
    }

    interface ShowModelChangeListener {
        fun onModelChange(isSingleModel: Boolean)
    }
}
