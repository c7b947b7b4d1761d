/*
 * Holds a mailbox setting whose nullable status is read as a SwitchStatus.
 */
package com.netease.android.flamingo.common.config.model

import com.netease.android.core.model.BaseModel

data class MailBoxSetting(
    val type: Int?,
    val status: Int?,
    val mailAlert: Int?,
    val smsAlert: Int?
) : BaseModel {

    /**
     * 未知状态默认为关闭
     */
    fun mailFromStrangerTipsType(): SwitchStatus {
        // Null falls back to 1, giving CLOSE.
        return SwitchStatus.from(status ?: 1)
    }

}
