/*
 * Tracks revoked text messages that can still be re-edited during a 180000 ms window after the
 * revoke. The data is keyed by the uuid of the revoke-tip message: the revoke time, the original
 * message and whether a countdown is running. An expiring copy of the original message's @-mention
 * content blocks is keyed by the original message's uuid. addRevokeCountdown records a revoke and
 * starts a CountDownManager countdown. enterPage restarts countdowns for the remaining time when a
 * chat page opens, and leavePage removes their listeners. A finished countdown clears the per-tip
 * maps.
 */
package com.netease.android.flamingo.im.utils

import android.util.Log
import com.netease.android.flamingo.common.util.CountDownManager
import com.netease.android.flamingo.common.util.CountDownManager.CountDownListener
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.utils.ex.isRevokeTip
import com.netease.android.flamingo.im.utils.ex.isText

object RevokeEditManager {

    /**
     * Tip uuids with a countdown started here, used by leavePage to remove listeners.
     */
    private val countingDownKeySet = HashSet<String>(1)

    /**
     * 撤回tip 消息的 uuid 与撤回时间的对应关系
     */
    private val revokeTimeMap = HashMap<String, Long>(1)
    /**
     * Original message for each revoke-tip uuid, filled only by addRevokeCountdown.
     */
    private val originMsgMap = HashMap<String, ChatMsgItem>(1)

    /**
     * 记录聊天界面 撤回tip 消息对应原始消息的AIT信息
     * 保留时间是3分钟
     */
    private val msgContentBlockMap = HashMap<String, MsgContentBlocks>(0)

    /**
     * Runs the expiry sweep first, then stores blocks only once per original uuid, so a repeated
     * call keeps the first snapshot and its add time.
     */
    private fun addContentBlocks(originMsgItem: ChatMsgItem?) {
        checkExpireAitInfo()
        originMsgItem ?: return
        if (!msgContentBlockMap.containsKey(originMsgItem.imMessage.uuid)) {
            originMsgItem.imMessage.apply {
                val blocks = MsgContentBlocks.create()
                val blocksByAt = ChatAitHelper.getContentBlocksByAt(
                    content,
                    ChatAitHelper.getAtIds(this)
                )
                blocks.blocks.addAll(blocksByAt)
                msgContentBlockMap[uuid] = blocks
            }
        }
    }

    private fun checkExpireAitInfo() {
        val list = mutableListOf<String>()
        msgContentBlockMap.forEach {
            // Entries expire 180000 ms after their addTime. Keys are collected first and removed
            // afterwards, so the map is not changed while forEach iterates over it.
            if (it.value.addTime + 180000 < System.currentTimeMillis()) {
                list.add(it.key)
            }
        }
        list.forEach {
            msgContentBlockMap.remove(it)
        }
    }

    fun getContentBlocks(msgId: String): MsgContentBlocks? {
        return msgContentBlockMap[msgId]
    }

    fun getOriginMsgItem(tipMsgId: String): ChatMsgItem? {
        return originMsgMap[tipMsgId]
    }

    fun addRevokeCountdown(originMsgItem: ChatMsgItem?,
                           tipMsgItem: ChatMsgItem,
                           revokeTime: Long,
                           finishTime: Long = 180000,
                           listener: CountDownManager.CountDownListener) {
        // Only revokes of text messages are tracked; the original comes from the argument or from
        // an earlier stored entry.
        if (!supportReEdit(originMsgItem, tipMsgItem)) {
            return
        }

        val imMsg = tipMsgItem.imMessage
        // The first recorded revoke time is kept, so a later call from enterPage cannot move the
        // window forward.
        if (!revokeTimeMap.containsKey(imMsg.uuid)) {
            revokeTimeMap[imMsg.uuid] = revokeTime
        }
        originMsgItem?.run {
            originMsgMap[imMsg.uuid] = originMsgItem
        }
        // Example: with a revoke at 1,000,000 ms and now at 1,060,000 ms, remainCountTime returns
        // 120,000, so the countdown starts. enterPage passes this remainder as finishTime instead
        // of the 180000 default.
        if (imMsg.isRevokeTip() && remainCountTime(tipMsgItem) > 0) {
            CountDownManager.addCountDown(imMsg.uuid, finishTime, null, false, object : CountDownListener {
                override fun onCountDownFinish(key: String) {
                    listener.onCountDownFinish(key)
                    // Per-tip state is cleared on finish. The content blocks are not removed here
                    // and are left to the expiry sweep.
                    originMsgMap.remove(key)
                    countingDownKeySet.remove(key)
                    revokeTimeMap.remove(key)
                }

                override fun onCountDownTick(key: String, millisUntilFinished: Long) {
                    listener.onCountDownTick(key, millisUntilFinished)
                }
            })
            countingDownKeySet.add(imMsg.uuid)
            addContentBlocks(originMsgMap[imMsg.uuid])
        }
    }

    fun enterPage(dataList: List<ChatMsgItem>?, listener: CountDownListener) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        dataList.forEach {
            if (!supportReEdit(null, it)) {
                return@forEach
            }
            val remainTime = remainCountTime(it)
            if (remainTime > 0) {
                Log.w("CHAT_PAGE", "enterPage, remainTime: ${remainTime} , msgID: ${it.hashCode()}")
                // The !! holds because remainCountTime returns a positive value only when
                // revokeTimeMap has an entry for this uuid.
                addRevokeCountdown(originMsgMap[it.imMessage.uuid], it, revokeTimeMap[it.imMessage.uuid]!!, remainTime, listener)
            }
        }
    }

    fun leavePage() {
        countingDownKeySet.forEach {
            CountDownManager.removeListener(it)
        }
    }

    fun remainCountTime(tipMsgItem: ChatMsgItem): Long {
        val revokeTime = revokeTimeMap[tipMsgItem.imMessage.uuid]
        return if (revokeTime != null && revokeTime > 0) {
            // The window is always 180000 ms from the revoke time; a missing or non-positive
            // revoke time returns -1.
            revokeTime + 180000 - System.currentTimeMillis()
        } else {
            -1
        }
    }

    fun supportReEdit(originMsgItem: ChatMsgItem?, tipMsgItem: ChatMsgItem): Boolean {
        val originMsg = originMsgItem ?: originMsgMap[tipMsgItem.imMessage.uuid]
        return originMsg != null && originMsg.imMessage.isText()
    }
}
