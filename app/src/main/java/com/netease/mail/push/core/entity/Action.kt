/*
 * Event action names held as compile-time string constants. Each one is built by template from the
 * private COMPANY prefix, so changing COMPANY renames every action at once.
 */
package com.netease.mail.push.core.entity

object Action {

    /**
     * 公司简称（方便区分）
     */
    private const val COMPANY="com.netease.mail"

    /**
     * 推送消息点击事件
     */
    const val PUSH_MESSAGE_CLICK = "${COMPANY}.PUSH_PUSH_MESSAGE_CLICK"

    /**
     * 透传消息到达事件
     */
    const val PASSTHROUGH_MESSAGE_ARRIVED = "${COMPANY}.PASSTHROUGH_MESSAGE_ARRIVED"

    /**
     * 通知消息到达事件
     */
    const val NOTIFICATION_MESSAGE_ARRIVED = "${COMPANY}.NOTIFICATION_MESSAGE_ARRIVED"

    /**
     * 推送错误日志事件
     */
    const val PUSH_ERROR_LOG = "${COMPANY}.PUSH_ERROR_LOG"

    /**
     * 推送异常事件
     */
    const val PUSH_EXCEPTION = "${COMPANY}.PUSH_EXCEPTION"

    /**
     * 推送日志事件
     */
    const val PUSH_INFO_LOG = "${COMPANY}.PUSH_INFO_LOG"

    /**
     * 推送 debug 日志事件
     */
    const val PUSH_DEBUG_LOG = "${COMPANY}.PUSH_INFO_LOG"

}
