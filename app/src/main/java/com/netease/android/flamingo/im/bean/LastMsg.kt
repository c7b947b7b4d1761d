/*
 * Holds a session's last message and derives a display string from it. Assigning content collects
 * inner-share URLs and, for text messages, rewrites line breaks and inner-share links in
 * contentForShow. Set msgType before content, because every step checks it and non-text content is
 * left unchanged.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.im.uikit.common.util.string.StringUtil
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

class LastMsg {
    var fromAccount: String? = null
    var fromName: String? = null
    var msgType: MsgTypeEnum? = null
    var content: String? = null
        set(value) {
            field = value
            findInnerShareUrl()
            contentForShow = value
            preDealWithContentForShow()
            updateInnerShareReplacement()
        }
    var contentForShow: String? = null
    var targets: MutableMap<String, String?>? = null
    /**
     * Never cleared, so reassigning content adds URLs to earlier ones.
     */
    val innerShareUrls: MutableSet<String> = HashSet(0)

    private fun findInnerShareUrl() {
        // only text type msg
        if (msgType != MsgTypeEnum.text) {
            return
        }

        // content不为null时执行查询
        if (!content.isNullOrEmpty()) {
            for (range in InnerShareViewModel.findInnerShareUrl(content)) {
                // Each range is a start/end pair, with the end exclusive as substring expects.
                innerShareUrls.add(content!!.substring(range[0], range[1]))
            }
        }
    }

    private fun preDealWithContentForShow() {
        // only text type msg
        if (msgType != MsgTypeEnum.text) {
            return
        }

        if (!contentForShow.isNullOrEmpty()) {
            contentForShow = StringUtil.replaceLineBreak(contentForShow)
        }
    }

    /**
     * A blank id is ignored, and a repeated id overwrites the earlier name.
     */
    @Synchronized
    fun addTarget(yunxinId: String?, name: String?) {
        if (yunxinId.isNullOrEmpty())
            return
        if (targets == null)
            targets = HashMap()
        targets!![yunxinId!!] = name
    }

    fun updateInnerShareReplacement() {
        if (msgType != MsgTypeEnum.text) {
            return
        }

        // contentForShow不为null时执行内链分享替换
        if (!contentForShow.isNullOrEmpty()) {
            contentForShow = InnerShareViewModel.getInnerSharePlainReplacement(contentForShow!!)
        }
    }
}
