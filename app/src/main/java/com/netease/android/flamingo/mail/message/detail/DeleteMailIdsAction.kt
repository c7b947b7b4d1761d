/*
 * Deletes a list of mail ids from the detail screen and records a menu event named after the
 * delete that was used.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.R

/**
 * 删除邮件id
 */
internal class DeleteMailIdsAction(
    private val isFromDeleteFolder: Boolean,
    private val activity: MessageDetailActivity,
    private val mailIdList: List<String>
) : () -> Unit {
    override fun invoke() {
        // Mail opened from the deleted folder is removed permanently, while anywhere else gets a
        // normal delete, and the tracked label follows the same choice.
        if (isFromDeleteFolder) {
            activity.deleteForever(mailIdList)
            activity.trackMenuEvent(activity.getString(R.string.mail__delete_forever))
        } else {
            activity.delete(mailIdList)
            activity.trackMenuEvent(activity.getString(R.string.core__delete))
        }
    }
}
